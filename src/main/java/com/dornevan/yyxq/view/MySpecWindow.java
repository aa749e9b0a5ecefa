/*
 * Shows a bottom popup where the user picks one value for each specification of every product in a
 * bundle, sets how many sets to buy, then adds each product to the shopping cart and opens the
 * order screen. The outer list has one row per product map. Each row nests a list of
 * specifications, fetched per product guid on a background thread, and each specification nests a
 * grid of values. Fetched specifications are stored in specMap by guid, and the grids record
 * chosen value indexes in selectMap. On confirm, the window checks both maps are complete, writes
 * the spec strings into each product map, posts each product to the cart on its own thread, and
 * opens the order activity once every post has returned a cart guid.
 */
package com.dornevan.yyxq.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dornevan.yyxq.MainTainOrder;
import com.dornevan.yyxq.R;
import com.dornevan.yyxq.util.HttpConn;
import com.dornevan.yyxq.util.SpecModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySpecWindow extends PopupWindow implements View.OnClickListener{

    private Activity activity;
    private View view;
    private ListView listView;
    private TextView tv_add,tv_dec,tv_num,tv_sure;
    private MyListAdapter listAdapter;
    /**
     * The caller's own product maps, not a copy. This window writes BuyNumber, SpecificationName,
     * SpecificationValue and Guid into them, and they are passed on to the order screen.
     */
    private List<HashMap<String,String>> dataList;
    /**
     * Not read here except to forward it, along with id, to the order activity.
     */
    private String servicePrice;
    private String id;
    private HttpConn conn = new HttpConn();
    /**
     * Sent as MemLoginID in every cart request.
     */
    private String name;
    /**
     * Counts the cart posts whose response parsed to a cart guid. It is reset on each confirm and
     * changed only under the window's lock.
     */
    private int added;
    public MySpecWindow(Activity activity, List<HashMap<String,String>> dataList, String name, String servicePrice, String id){
        this.activity = activity;
        this.dataList = dataList;
        this.servicePrice = servicePrice;
        this.id = id;
        this.name = name;
        init();
    }

    private void init() {
        view = View.inflate(activity, R.layout.myspecwindow,null);
        listView = (ListView) view.findViewById(R.id.listView);
        tv_add = (TextView)view.findViewById(R.id.add);
        tv_dec = (TextView)view.findViewById(R.id.dec);
        tv_num = (TextView)view.findViewById(R.id.num);
        tv_sure = (TextView)view.findViewById(R.id.sure);
        tv_add.setOnClickListener(this);
        tv_dec.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        if(listAdapter == null){
            listAdapter = new MyListAdapter();
            listView.setAdapter(listAdapter);
        }else{
            listAdapter.notifyDataSetChanged();
        }

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer division runs before the multiply, so a 1000 pixel display gives 333 * 2 = 666
        // pixels.
        this.setHeight(activity.getWindowManager().getDefaultDisplay().getHeight()/3*2);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A translucent black background (alpha 0xb0) behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                toChangeNum(1);
                break;
            case R.id.dec:
                // Any argument other than 1 means decrement in toChangeNum.
                toChangeNum(0);
                break;
            case R.id.sure:
                toConfirm();
                break;
        }
    }

    /**
     * 购买确认
     */
    private void toConfirm() {
        // Total number of specifications across all products whose lists have loaded; each one
        // needs a selected value.
        int count = 0;
        for (Map.Entry<String, List<SpecModel>> entry : specMap.entrySet()) {
            count += entry.getValue().size();
        }
        // Stays true only if every product's guid already has a spec list, so a request still in
        // flight blocks confirming.
        boolean loaded = true;
        for(int i = 0;i < dataList.size();i++) {
            loaded &= specMap.containsKey(dataList.get(i).get("ProductGuid"));
        }
        // selectMap gets one key per specification whose chosen value has been drawn. For example,
        // products with 2 and 1 specs give count 3, so three keys are needed.
        if(!loaded || selectMap.size()<count){
            Toast.makeText(activity,"请选择服务规格",Toast.LENGTH_SHORT).show();
        }else{
            // Reset before starting the posts so that the handler fires only after this round's
            // responses.
            added = 0;
            for(int i = 0;i < dataList.size();i++) {
                // Both spec strings must be in the map before addCart builds its request from it.
                dataList.get(i).put("SpecificationName",getSpecificationName(dataList.get(i).get("ProductGuid")));
                dataList.get(i).put("SpecificationValue",getSpecificationValue(dataList.get(i).get("ProductGuid")));
                addCart(dataList.get(i));
            }
        }
    }

    /**
     * 加入购买车
     */
    private void addCart(final HashMap<String,String> hashMap){
        new Thread(){
            @Override
            public void run() {
                // Runs off the main thread. Each field is concatenated into the form body as it
                // stands, and Attributes and ExtensionAttriutes are sent empty.
                StringBuffer result = conn.postArray("/api/shoppingcartplusguid", "MemLoginID=" + name + "&ProductGuid=" + hashMap.get("ProductGuid") + "&BuyPrice=" + hashMap.get("ShopPrice") + "&BuyNumber=" + hashMap.get("BuyNumber")+ "&Attributes=&ExtensionAttriutes=&SpecificationName=" + hashMap.get("SpecificationName") + "&SpecificationValue=" + hashMap.get("SpecificationValue")+ "&RepertoryCount=" +hashMap.get("RepertoryCount"));
                try {
                    // A null response becomes the text "null", which fails to parse as an object
                    // and is reported through message 2.
                    JSONObject object = new JSONObject(String.valueOf(result));
                    // Several cart threads increment added and write into product maps at once, so
                    // the check and increment must be atomic.
                    synchronized (MySpecWindow.this) {
                        hashMap.put("Guid",object.getString("shopcartguid"));
                        // Only the post that brings the count to the list size sends message 1. If
                        // any post fails, the count never gets there and no navigation happens.
                        if(++added == dataList.size()){
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }
    /**
     * Bound to the looper of the thread that builds the window, so messages from the cart threads
     * are handled there.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                Intent it = new Intent(activity, MainTainOrder.class);
                Bundle bundle = new Bundle();
                // The cast requires the caller's list to be an ArrayList so it can go into the
                // bundle as Serializable.
                bundle.putSerializable("data",(ArrayList)dataList);
                bundle.putString("servicePrice",servicePrice);
                bundle.putString("id",id);
                it.putExtras(bundle);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(it);
                // Dismissed only after the order activity has been started.
                MySpecWindow.this.dismiss();
            }else if(msg.what == 2){
                Toast.makeText(activity,"添加失败",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Joins the names of all specifications with ";" and drops the trailing separator, so specs
     * "A" and "B" give "A;B". An empty spec list gives "". The guid must already be in specMap,
     * which toConfirm checks.
     */
    private String getSpecificationName(String guid){
        String SpecificationName = "";
        if(specMap.get(guid).size() >0) {
            for (int i = 0; i < specMap.get(guid).size(); i++) {
                SpecificationName += specMap.get(guid).get(i).getSpecValueName() + ";";
            }
            return SpecificationName.substring(0, SpecificationName.length() - 1);
        }else{
            return "";
        }
    }

    /**
     * Joins the selected value of each specification with "|". If spec 0 has index 1 "X" selected
     * and spec 1 has index 0 "Y", the result is "X|Y".
     */
    private String getSpecificationValue(String guid){
        String SpecificationValue = "";
        if(specMap.get(guid).size() >0) {
            for (int i =0; i < specMap.get(guid).size();i++){
                SpecModel model = specMap.get(guid).get(i);
                // one selected value per specification, keyed by guid + specification index
                SpecificationValue += model.getSpecValueList().get(selectMap.get(guid + i)).getSpecValueName() +"|";
            }
            return SpecificationValue.substring(0, SpecificationValue.length() - 1);
        }else{
            return "";
        }
    }

    /**
     * 变更数量
     * @param i 1 增加, 其他 减少
     */
    private void toChangeNum(int i) {
        // The counter text is expected to stay numeric, since only this method writes it.
        final int num = Integer.parseInt(tv_num.getText().toString());
        if (i == 1) {
            // The count may not exceed the smallest stock. With stocks 5 and 3, pressing add at 3
            // shows a toast and leaves the count at 3.
            if(num + 1 > getMinCount()){
                Toast.makeText(activity,"购买套数不能大于组合商品最小库存",Toast.LENGTH_SHORT).show();
            }else{
                tv_num.setText(num + 1 +"");
            }
        } else {
            // At 1 a decrement is refused, so the count never drops below one.
            if(num-1 == 0){
                Toast.makeText(activity,"请抢至少购买一套",Toast.LENGTH_SHORT).show();
            }else{
                tv_num.setText(num - 1 +"");
            }

        }
        // Every product gets the same BuyNumber, even when the change was refused, because one
        // count means that many whole sets.
        for(int j =0; j < dataList.size();j++){
            dataList.get(j).put("BuyNumber",tv_num.getText().toString());
        }
    }

    /**
     * Returns the smallest RepertoryCount across the products, or 0 for an empty list. Each value
     * must parse as an int.
     */
    private int getMinCount() {
        int count = 0;
        if(dataList.size() >0){
            count = Integer.parseInt(dataList.get(0).get("RepertoryCount"));
        }
        for(int i = 0; i < dataList.size();i++){
            if(count > Integer.parseInt(dataList.get(i).get("RepertoryCount"))){
                count = Integer.parseInt(dataList.get(i).get("RepertoryCount"));
            }
        }
        return count;
    }

    /**
     * One row per product map, showing its image, price, stock and sales, with a nested
     * specification list.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(activity, R.layout.item_maintain_product_list, null);
                holder.productImg = (ImageView) convertView.findViewById(R.id.productImg);
                holder.back = (ImageView) convertView.findViewById(R.id.back);
                holder.productName = (TextView) convertView.findViewById(R.id.productName);
                holder.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
                holder.RepertoryCount = (TextView) convertView.findViewById(R.id.RepertoryCount);
                holder.saleNum = (TextView) convertView.findViewById(R.id.saleNum);
                holder.listView = (ListView)convertView.findViewById(R.id.listView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the first row shows the back arrow, and clicking it closes the popup.
            if (position == 0) {
                holder.back.setVisibility(View.VISIBLE);
            } else {
                holder.back.setVisibility(View.INVISIBLE);
            }

            ImageLoader.getInstance().displayImage(dataList.get(position).get("OriginalImage"), holder.productImg);
            holder.productName.setText(dataList.get(position).get("Name"));
            holder.productPrice.setText("\uffe5 " +dataList.get(position).get("ShopPrice"));
            holder.RepertoryCount.setText("(库存 " + dataList.get(position).get("RepertoryCount") + ")");
            holder.saleNum.setText("已售 " + dataList.get(position).get("SaleNumber"));
            holder.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MySpecWindow.this.dismiss();
                }
            });
            // Each bind makes a new spec adapter, and each adapter starts its own request for that
            // product's specifications.
            holder.listView.setAdapter(new MySpecNameAdapter(dataList.get(position).get("ProductGuid")));
            return convertView;
        }
    }

    /**
     * Product guid to its list of specifications, filled in by the spec adapters' handlers when a
     * response arrives.
     */
    private HashMap<String,List<SpecModel>> specMap = new HashMap<>();
    /**
     * Key is the product guid with the spec index appended as text. Value is the index of the
     * chosen value in that spec's list.
     */
    private HashMap<String,Integer> selectMap = new HashMap<>();
    //规格名称adapter
    class MySpecNameAdapter extends BaseAdapter {
        /**
         * Parses the SpecificationProudct array. Each entry has a SpecValueName and a
         * Specification array of values, and every value starts unselected.
         */
        Handler handler = new Handler(){
            public void handleMessage(Message msg) {
                if(msg.what == 1){
                    // With no response body, nothing is stored for this guid, so confirming keeps
                    // asking for a selection.
                    if(msg.obj == null){
                        return;
                    }
                    try {
                        JSONObject array = new JSONObject(msg.obj.toString());
                        JSONArray  specArray = array.getJSONArray("SpecificationProudct");
                        List<SpecModel> specList = new ArrayList<SpecModel>();
                        for(int i =0; i < specArray.length();i++){
                            JSONObject object = specArray.getJSONObject(i);
                            SpecModel model = new SpecModel();

                            List<SpecModel.SpecValue> list = new ArrayList<>();
                            for(int j = 0;j < object.getJSONArray("Specification").length();j++){
                                SpecModel.SpecValue value = new SpecModel.SpecValue();
                                value.setIsSelect(false);
                                value.setSpecValueName(object.getJSONArray("Specification").getJSONObject(j).getString("SpecValueName"));
                                list.add(value);
                            }

                            model.setSpecValueName(object.getString("SpecValueName"));
                            model.setSpecValueList(list);
                            specList.add(model);
                        }

                        // Replaces any earlier list for this guid with fresh, unselected values,
                        // so choices already shown in the grid are lost if the same guid is
                        // fetched again.
                        specMap.put(guid,specList);
                        notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        private String guid;
        public MySpecNameAdapter(final String guid){
            this.guid = guid;
            new Thread(){
                @Override
                public void run() {
                    // Fetched on a worker thread. The result is handed to this adapter's handler,
                    // which updates specMap on the handler's looper.
                    StringBuffer buffer = conn.getArray("/api/SpecificationList/" + guid);
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = buffer;
                    handler.sendMessage(msg);
                }
            }.start();
        }
        @Override
        public int getCount() {
            // Shows nothing until the list for this guid has loaded.
            return specMap.get(guid) == null ? 0 : specMap.get(guid).size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = View.inflate(activity, R.layout.item_spec_value, null);
                holder.specName = (TextView)convertView.findViewById(R.id.specName);
                holder.gridView = (GridView)convertView.findViewById(R.id.gridView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.specName.setText(specMap.get(guid).get(position).getSpecValueName());
            // Hands over the same SpecValue list held in specMap, so the isSelect flags set in the
            // grid are the ones later read for selections.
            holder.gridView.setAdapter(new MySpecValueAdapter(specMap.get(guid).get(position).getSpecValueList(),guid,position));
            return convertView;
        }
    }

    /**
     * A grid of the values for one specification. fatherPos is that specification's index within
     * the product's list.
     */
    class MySpecValueAdapter extends BaseAdapter {
        List<SpecModel.SpecValue> list;
        private int fatherPos;
        private String guid;
        public MySpecValueAdapter(List<SpecModel.SpecValue> list,String guid,int fatherPos){
            this.guid = guid;
            this.list = list;
            this.fatherPos = fatherPos;
        }
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = View.inflate(activity, R.layout.item_maintain_spec_value, null);
                holder.specValue = (TextView)convertView.findViewById(R.id.specValue);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.specValue.setText(list.get(position).getSpecValueName());
            // A selection goes into selectMap only when its cell is drawn, which links the stored
            // flag to the key checked on confirm.
            if( list.get(position).getIsSelect()){
                selectMap.put(guid + fatherPos, position);
                holder.specValue.setBackgroundResource(R.drawable.sort_click);
            }else{
                holder.specValue.setBackgroundResource(R.drawable.sort_noclick);
            }

            holder.specValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice: the tapped value is flagged and all others in this spec are
                    // cleared.
                    for(int i = 0; i < list.size(); i++){
                        if(position == i){
                            list.get(i).setIsSelect(true);
                        }else{
                            list.get(i).setIsSelect(false);
                        }
                    }
                    // Redrawing makes getView store the new index in selectMap under the same key.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Shared by all three adapters. Each one fills only the views in its own row layout.
     */
    class ViewHolder {
        TextView RepertoryCount,productPrice,saleNum,productName,specValue,specName;
        ImageView productImg,back;
        ListView listView;
        GridView gridView;
    }
}
