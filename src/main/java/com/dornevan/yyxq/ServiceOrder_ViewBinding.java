/*
 * Connects the views of a ServiceOrder screen to its fields and routes taps on nine views to its
 * single onClick method. The constructor looks up each view under the given root by id and casts
 * it to its field type. For the clickable views it also keeps the view in a private field, so that
 * unbind can remove the listener later. unbind is the closing call: it clears the target's view
 * fields, detaches those listeners and refuses to run a second time.
 */
package com.dornevan.yyxq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the owning screen can release all of its bindings with one
 * unbind call.
 */
public class ServiceOrder_ViewBinding implements Unbinder {
  /**
   * The screen being bound. It is non-null from construction until unbind, which uses null to mark
   * that the bindings are already cleared.
   */
  private ServiceOrder target;

  /**
   * Kept only so that unbind can detach the click listener. Each of these nine fields matches one
   * setOnClickListener call in the constructor and one cleanup pair in unbind.
   */
  private View tvAppointmentView;
  private View rlShopAddressView;
  private View rlAddressTwoView;
  private View rlToDoorView;
  private View rlLiftingView;
  private View checkBoxToDoorView;
  private View backView;
  private View llServiceFeeView;
  private View rlCouponView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs; otherwise the required lookups below fail at once.
   */
  @UiThread
  public ServiceOrder_ViewBinding(ServiceOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the main thread, as all view access must. The findRequiredView calls throw an
   * IllegalStateException naming the field from the description string when an id is absent from
   * source, and castView throws when the view has another type. A layout change that drops or
   * retypes one of these ids therefore fails here, not later.
   */
  @UiThread
  public ServiceOrder_ViewBinding(final ServiceOrder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // For views that are both a field and a click target, the raw view is found first, then cast
    // for the field, then kept in a private field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_appointment, "field 'tvAppointment' and method 'onClick'");
    target.tvAppointment = Utils.castView(view, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    tvAppointmentView = view;
    // The debouncing listener ignores a further click that arrives before the main thread has
    // finished handling the previous one, which keeps onClick from running twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvGoodsAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_all_number, "field 'tvGoodsAllNumber'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvShopPhone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tvShopPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_shop_address, "field 'rlShopAddress' and method 'onClick'");
    target.rlShopAddress = Utils.castView(view, R.id.rl_shop_address, "field 'rlShopAddress'", RelativeLayout.class);
    rlShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhoneTwo = Utils.findRequiredViewAsType(source, R.id.tv_phone_two, "field 'tvPhoneTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address_two, "field 'rlAddressTwo' and method 'onClick'");
    target.rlAddressTwo = Utils.castView(view, R.id.rl_address_two, "field 'rlAddressTwo'", RelativeLayout.class);
    rlAddressTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Door delivery and lifting rows both forward to the same onClick, which must tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.rl_to_door, "field 'rl_to_door' and method 'onClick'");
    target.rl_to_door = Utils.castView(view, R.id.rl_to_door, "field 'rl_to_door'", RelativeLayout.class);
    rlToDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lifting, "field 'rl_lifting' and method 'onClick'");
    target.rl_lifting = Utils.castView(view, R.id.rl_lifting, "field 'rl_lifting'", RelativeLayout.class);
    rlLiftingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoAddress = Utils.findRequiredViewAsType(source, R.id.ll_no_address, "field 'llNoAddress'", LinearLayout.class);
    target.llNoAddressTwo = Utils.findRequiredViewAsType(source, R.id.ll_no_address_two, "field 'llNoAddressTwo'", LinearLayout.class);
    target.igAddress = Utils.findRequiredViewAsType(source, R.id.ig_address, "field 'igAddress'", ImageView.class);
    target.ig_address_next = Utils.findRequiredViewAsType(source, R.id.ig_address_next, "field 'ig_address_next'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvToDoor = Utils.findRequiredViewAsType(source, R.id.tv_to_door, "field 'tvToDoor'", TextView.class);
    // Only the door-delivery checkbox gets a click listener; the lifting checkbox below is bound
    // as a field only, so taps on it never reach onClick through this binding.
    view = Utils.findRequiredView(source, R.id.checkBox_to_door, "field 'checkBoxToDoor' and method 'onClick'");
    target.checkBoxToDoor = Utils.castView(view, R.id.checkBox_to_door, "field 'checkBoxToDoor'", CheckBox.class);
    checkBoxToDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToDoorPrice = Utils.findRequiredViewAsType(source, R.id.tv_to_door_price, "field 'tvToDoorPrice'", TextView.class);
    target.tv_to_door_number = Utils.findRequiredViewAsType(source, R.id.tv_to_door_number, "field 'tv_to_door_number'", TextView.class);
    target.tvLifting = Utils.findRequiredViewAsType(source, R.id.tv_lifting, "field 'tvLifting'", TextView.class);
    target.tvLiftingPrice = Utils.findRequiredViewAsType(source, R.id.tv_lifting_price, "field 'tvLiftingPrice'", TextView.class);
    target.checkBoxLifting = Utils.findRequiredViewAsType(source, R.id.checkBox_lifting, "field 'checkBoxLifting'", CheckBox.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDistributionMode = Utils.findRequiredViewAsType(source, R.id.tv_distribution_mode, "field 'tvDistributionMode'", TextView.class);
    target.tvDistributionModePrice = Utils.findRequiredViewAsType(source, R.id.tv_distribution_mode_price, "field 'tvDistributionModePrice'", TextView.class);
    target.tv_service_fee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tv_service_fee'", TextView.class);
    target.tv_ziti = Utils.findRequiredViewAsType(source, R.id.tv_ziti, "field 'tv_ziti'", TextView.class);
    target.tv_install_fee = Utils.findRequiredViewAsType(source, R.id.tv_install_fee, "field 'tv_install_fee'", TextView.class);
    target.tv_install_num = Utils.findRequiredViewAsType(source, R.id.tv_install_num, "field 'tv_install_num'", TextView.class);
    target.tv_service_distance = Utils.findRequiredViewAsType(source, R.id.tv_service_distance, "field 'tv_service_distance'", TextView.class);
    target.tv_distance_fee = Utils.findRequiredViewAsType(source, R.id.tv_distance_fee, "field 'tv_distance_fee'", TextView.class);
    target.ll_service_detail = Utils.findRequiredViewAsType(source, R.id.ll_service_detail, "field 'll_service_detail'", LinearLayout.class);
    target.rl_appointment = Utils.findRequiredViewAsType(source, R.id.rl_appointment, "field 'rl_appointment'", RelativeLayout.class);
    // The scroll container is bound as a plain field, with no listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    // The back, service-fee and coupon views are click targets with no matching field on the
    // screen, so only their view references are kept, for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_fee, "method 'onClick'");
    llServiceFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onClick'");
    rlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceOrder target = this.target;
    // A second call throws, because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above trips on any later call.
    this.target = null;

    // Nulling the view fields stops the screen from holding its views after unbind. Any code on
    // the screen that touches these fields afterwards will get a NullPointerException.
    target.title = null;
    target.tvAppointment = null;
    target.tvShopAddress = null;
    target.rlAddress = null;
    target.tvReceiver = null;
    target.tvPhone = null;
    target.tvGoodsAllNumber = null;
    target.tvGoodsPrice = null;
    target.tvTotal = null;
    target.tvShopPhone = null;
    target.rlShopAddress = null;
    target.tvAddress = null;
    target.tvPhoneTwo = null;
    target.rlAddressTwo = null;
    target.rl_to_door = null;
    target.rl_lifting = null;
    target.llNoAddress = null;
    target.llNoAddressTwo = null;
    target.igAddress = null;
    target.ig_address_next = null;
    target.tvName = null;
    target.tvToDoor = null;
    target.checkBoxToDoor = null;
    target.tvToDoorPrice = null;
    target.tv_to_door_number = null;
    target.tvLifting = null;
    target.tvLiftingPrice = null;
    target.checkBoxLifting = null;
    target.tvDistance = null;
    target.tvDistributionMode = null;
    target.tvDistributionModePrice = null;
    target.tv_service_fee = null;
    target.tv_ziti = null;
    target.tv_install_fee = null;
    target.tv_install_num = null;
    target.tv_service_distance = null;
    target.tv_distance_fee = null;
    target.ll_service_detail = null;
    target.rl_appointment = null;
    target.scrollView = null;
    target.tvCouponMoney = null;
    target.tvCoupon = null;
    target.etMessage = null;

    // The listeners are removed because each anonymous listener captures target, so a view that
    // outlives this binding would otherwise keep the screen reachable.
    tvAppointmentView.setOnClickListener(null);
    tvAppointmentView = null;
    rlShopAddressView.setOnClickListener(null);
    rlShopAddressView = null;
    rlAddressTwoView.setOnClickListener(null);
    rlAddressTwoView = null;
    rlToDoorView.setOnClickListener(null);
    rlToDoorView = null;
    rlLiftingView.setOnClickListener(null);
    rlLiftingView = null;
    checkBoxToDoorView.setOnClickListener(null);
    checkBoxToDoorView = null;
    backView.setOnClickListener(null);
    backView = null;
    llServiceFeeView.setOnClickListener(null);
    llServiceFeeView = null;
    // After this last pair, every reference this binding held is null, and the object cannot be
    // rebound.
    rlCouponView.setOnClickListener(null);
    rlCouponView = null;
  }
}
