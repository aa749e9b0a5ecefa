/*
 * Shows the user's receiving bank cards fetched from the server and lets them pick one for the
 * caller, add one through AddBankCardActivity, or delete one from a long-press context menu.
 * getData fills `data` and rebuilds the adapter. It runs on start, after AddBankCardActivity
 * returns result 1, and after a delete answered with state "-202". OnLongClick stores the pressed
 * index in `position`, and DeleteBankCard deletes whatever card sits at that index. Picking a card
 * returns result 1 with its name, number and id; the back button or back key return 2.
 */
package com.dornevan.yyxq.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevan.yyxq.R;
import com.dornevan.yyxq.adapter.ChooseBankCardAdapter;
import com.dornevan.yyxq.model.AddBankCardBean;
import com.dornevan.yyxq.model.BankCardBean;
import com.dornevan.yyxq.util.CallBack;
import com.dornevan.yyxq.util.HttpClient;
import com.dornevan.yyxq.view.RecyclerViewDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ChooseBankCardActivity extends BaseActivity implements ChooseBankCardAdapter.Onclick, ChooseBankCardAdapter.OnLongClick {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ChooseBankCardAdapter adapter;
    /**
     * Cards from the last successful load; null until getData succeeds, and indexed by both click
     * and DeleteBankCard.
     */
    private List<BankCardBean> data;
    /**
     * Member id read from default shared preferences, or empty when absent; getData appends it
     * unencoded as the "mid" query value.
     */
    private String name;
    private Dialog pBar;
    /**
     * Index of the last long-pressed card; stays 0 until OnLongClick runs.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_card);
        ButterKnife.bind(this);
        initLayout();
    }

    private void initLayout() {
        // The progress dialog is built once so getData can show and dismiss it on every reload.
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getApplicationContext(), 0, 1, getResources().getColor(R.color.background_gray)));
        name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
        getData();

    }

    /**
     * 获取收款银行卡数据
     */
    private void getData() {
        pBar.show();
        String url = "http://www.carservice.example//Api/Mobile/CashForwardInterface.ashx?Handle=getbanklist&mid=" + name;
        HttpClient.getStr(getApplicationContext(), url, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                pBar.dismiss();
                Type type = new TypeToken<List<BankCardBean>>() {
                }.getType();
                // Gson needs the TypeToken's generic type to build a List of BankCardBean instead
                // of untyped maps.
                data = new Gson().fromJson(result.toString(), type);

                // An empty list removes the adapter so no old cards stay on screen; a non-empty
                // one gets a fresh adapter on each load.
                if (data.size() != 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // The caller's "bankId" extra is handed to the adapter along with the new
                    // list.
                    adapter = new ChooseBankCardAdapter(getApplicationContext(), data, getIntent().getStringExtra("bankId"));
                    recyclerView.setAdapter(adapter);
                    adapter.setOnLongClick(ChooseBankCardActivity.this);
                    adapter.setOnclick(ChooseBankCardActivity.this);

                } else {
                    recyclerView.setAdapter(null);
                }
                // Runs after every load, success or empty, so the delete menu is available on the
                // list.
                registerForContextMenu(recyclerView);

            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                pBar.dismiss();
                // On a failed load the list is cleared, but `data` keeps its previous value.
                recyclerView.setAdapter(null);
            }
        });
    }

    @OnClick({R.id.back, R.id.ig_add})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                // Result 2 tells the caller that no card was chosen.
                setResult(2);
                finish();
                break;

            case R.id.ig_add:
                Intent intent = new Intent(getApplicationContext(), AddBankCardActivity.class);
                // onActivityResult ignores this request code and reloads on result code 1 alone.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The single item uses id 0, which onContextItemSelected maps to DeleteBankCard.
        menu.add(0, 0, 0, "删除");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 0:
                DeleteBankCard();
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * 删除收款银行卡
     */
    private void DeleteBankCard() {
        // Deletes the card at the stored long-press index, so `data` must already be loaded.
        String url = "http://www.carservice.example//Api/Mobile/CashForwardInterface.ashx?Handle=deletebank&id=" + data.get(position).getId();
        HttpClient.get(getApplicationContext(), url, new CallBack<AddBankCardBean>() {
            @Override
            public void onSuccess(AddBankCardBean result) {
                // Only state "-202" counts as a successful delete and triggers a reload; any other
                // state just shows the server's message.
                if ("-202".equals(result.getState())) {
                    Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                    getData();
                } else {
                    Toast.makeText(getApplicationContext(), result.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1 from AddBankCardActivity means a card was added, so the list is fetched again.
        if (resultCode == 1) {
            getData();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(2);
        super.onBackPressed();
    }

    @Override
    public void click(int i) {
        // Reusing the launching intent sends the caller's own extras, such as "bankId", back with
        // the chosen card's fields.
        Intent intent = getIntent();
        intent.putExtra("bankname", data.get(i).getBankname());
        intent.putExtra("bankcardid", data.get(i).getBankcardid());
        intent.putExtra("id", data.get(i).getId());
        setResult(1, intent);
        finish();
    }

    @Override
    public void OnLongClick(int i) {
        this.position = i;
    }
}
