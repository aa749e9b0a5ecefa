/*
 * Connects QualificationCertificationActivity's view fields to views found under a source view,
 * and sends clicks on nine views to the activity's single onClick method. The one-argument
 * constructor uses the window's decor view as the source. The two-argument constructor looks up
 * each id, casts the view and stores it in the activity's field. For clickable views it also keeps
 * the view here and attaches a DebouncingOnClickListener. unbind must run once after binding: it
 * nulls the activity's fields, detaches those listeners and drops the held views, and a second
 * call throws IllegalStateException.
 */
package com.dornevan.yyxq.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevan.yyxq.R;

public class QualificationCertificationActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled in. It becomes null in unbind, which is how a repeated
     * unbind is detected.
     */
    private QualificationCertificationActivity target;

    /**
     * These views carry click listeners and are kept so unbind can detach them. backView has no
     * matching field in the activity.
     */
    private View igIdPositiveView;
    private View igIdPositiveSideView;
    private View igDrivingPositiveView;
    private View igDrivingSideView;
    private View tvAscriptionView;
    private View tvPlateNumberView;
    private View tvPreservationView;
    private View tvDetailedView;
    private View backView;

    @UiThread
    public QualificationCertificationActivity_ViewBinding(QualificationCertificationActivity target) {
        // Binds against the whole window, so the activity's content view must already be set, or
        // the required lookups below throw because the ids are missing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QualificationCertificationActivity_ViewBinding(final QualificationCertificationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step. The quoted description is used only
        // in the exception message when the view is absent or of another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // For a clickable field the view is found once, cast for the field, kept for unbind and
        // given a listener. The same local view variable is reused for each such block.
        View view = Utils.findRequiredView(source, R.id.ig_id_positive, "field 'igIdPositive' and method 'onClick'");
        target.igIdPositive = Utils.castView(view, R.id.ig_id_positive, "field 'igIdPositive'", ImageView.class);
        igIdPositiveView = view;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same onClick, which has to tell the views apart
                // by id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ig_id_positive_side, "field 'igIdPositiveSide' and method 'onClick'");
        target.igIdPositiveSide = Utils.castView(view, R.id.ig_id_positive_side, "field 'igIdPositiveSide'", ImageView.class);
        igIdPositiveSideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ig_driving_positive, "field 'igDrivingPositive' and method 'onClick'");
        target.igDrivingPositive = Utils.castView(view, R.id.ig_driving_positive, "field 'igDrivingPositive'", ImageView.class);
        igDrivingPositiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ig_driving_side, "field 'igDrivingSide' and method 'onClick'");
        target.igDrivingSide = Utils.castView(view, R.id.ig_driving_side, "field 'igDrivingSide'", ImageView.class);
        igDrivingSideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These layouts and inputs are looked up only to fill fields; they get no listener, so
        // unbind just nulls them.
        target.llPersonalAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_personal_authentication, "field 'llPersonalAuthentication'", LinearLayout.class);
        target.llCarOwnerAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_car_owner_authentication, "field 'llCarOwnerAuthentication'", LinearLayout.class);
        target.llCompanyAuthentication = Utils.findRequiredViewAsType(source, R.id.ll_company_authentication, "field 'llCompanyAuthentication'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ascription, "field 'tvAscription' and method 'onClick'");
        target.tvAscription = Utils.castView(view, R.id.tv_ascription, "field 'tvAscription'", TextView.class);
        tvAscriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_plate_number, "field 'tvPlateNumber' and method 'onClick'");
        target.tvPlateNumber = Utils.castView(view, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
        tvPlateNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etCarOwnerName = Utils.findRequiredViewAsType(source, R.id.et_car_owner_name, "field 'etCarOwnerName'", EditText.class);
        target.etCarOwnerPhone = Utils.findRequiredViewAsType(source, R.id.et_car_owner_phone, "field 'etCarOwnerPhone'", EditText.class);
        target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        target.etCompanyPhone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'etCompanyPhone'", EditText.class);
        target.etCorporationName = Utils.findRequiredViewAsType(source, R.id.et_corporation_name, "field 'etCorporationName'", EditText.class);
        target.tvIdPositive = Utils.findRequiredViewAsType(source, R.id.tv_id_positive, "field 'tvIdPositive'", TextView.class);
        target.tvDrivingPositive = Utils.findRequiredViewAsType(source, R.id.tv_driving_positive, "field 'tvDrivingPositive'", TextView.class);
        target.tvDrivingSide = Utils.findRequiredViewAsType(source, R.id.tv_driving_side, "field 'tvDrivingSide'", TextView.class);
        target.tvIdPositiveSide = Utils.findRequiredViewAsType(source, R.id.tv_id_positive_side, "field 'tvIdPositiveSide'", TextView.class);
        target.igAuthentication = Utils.findRequiredViewAsType(source, R.id.ig_authentication, "field 'igAuthentication'", ImageView.class);
        // Same pattern as the image views above: the view is kept here so unbind can clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_preservation, "field 'tvPreservation' and method 'onClick'");
        target.tvPreservation = Utils.castView(view, R.id.tv_preservation, "field 'tvPreservation'", TextView.class);
        tvPreservationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detailed, "field 'tvDetailed' and method 'onClick'");
        target.tvDetailed = Utils.castView(view, R.id.tv_detailed, "field 'tvDetailed'", TextView.class);
        tvDetailedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAuthenticationFailure = Utils.findRequiredViewAsType(source, R.id.tv_authentication_failure, "field 'tvAuthenticationFailure'", TextView.class);
        target.llAuthenticationFailure = Utils.findRequiredViewAsType(source, R.id.ll_authentication_failure, "field 'llAuthenticationFailure'", LinearLayout.class);
        target.tvIdPositivePrompt = Utils.findRequiredViewAsType(source, R.id.tv_id_positive_prompt, "field 'tvIdPositivePrompt'", TextView.class);
        target.tvIdPositiveSidePrompt = Utils.findRequiredViewAsType(source, R.id.tv_id_positive_side_prompt, "field 'tvIdPositiveSidePrompt'", TextView.class);
        target.tvDrivingPositivePrompt = Utils.findRequiredViewAsType(source, R.id.tv_driving_positive_prompt, "field 'tvDrivingPositivePrompt'", TextView.class);
        target.tvDrivingSidePrompt = Utils.findRequiredViewAsType(source, R.id.tv_driving_side_prompt, "field 'tvDrivingSidePrompt'", TextView.class);
        // back is bound only for its click. The message names no field because the activity keeps
        // no reference to this view.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Undoes the constructor. It is called once when the activity no longer needs its views, so
     * the binding stops referencing them.
     */
    @Override
    @CallSuper
    public void unbind() {
        QualificationCertificationActivity target = this.target;
        // A second call fails here instead of nulling fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above rejects any later call even if a step
        // below throws.
        this.target = null;

        // Every field the constructor set is nulled, so the activity keeps no references to its
        // views after unbinding.
        target.title = null;
        target.igIdPositive = null;
        target.igIdPositiveSide = null;
        target.igDrivingPositive = null;
        target.igDrivingSide = null;
        target.llPersonalAuthentication = null;
        target.llCarOwnerAuthentication = null;
        target.llCompanyAuthentication = null;
        target.etName = null;
        target.etIdCard = null;
        target.tvAscription = null;
        target.tvPlateNumber = null;
        target.etCarOwnerName = null;
        target.etCarOwnerPhone = null;
        target.etCarNumber = null;
        target.etCompanyName = null;
        target.etCompanyPhone = null;
        target.etCorporationName = null;
        target.tvIdPositive = null;
        target.tvDrivingPositive = null;
        target.tvDrivingSide = null;
        target.tvIdPositiveSide = null;
        target.igAuthentication = null;
        target.tvPreservation = null;
        target.tvDetailed = null;
        target.tvAuthenticationFailure = null;
        target.llAuthenticationFailure = null;
        target.tvIdPositivePrompt = null;
        target.tvIdPositiveSidePrompt = null;
        target.tvDrivingPositivePrompt = null;
        target.tvDrivingSidePrompt = null;

        // Each listener is detached before its view reference is dropped, so a late click can no
        // longer reach the activity through an anonymous listener.
        igIdPositiveView.setOnClickListener(null);
        igIdPositiveView = null;
        igIdPositiveSideView.setOnClickListener(null);
        igIdPositiveSideView = null;
        igDrivingPositiveView.setOnClickListener(null);
        igDrivingPositiveView = null;
        igDrivingSideView.setOnClickListener(null);
        igDrivingSideView = null;
        tvAscriptionView.setOnClickListener(null);
        tvAscriptionView = null;
        tvPlateNumberView.setOnClickListener(null);
        tvPlateNumberView = null;
        tvPreservationView.setOnClickListener(null);
        tvPreservationView = null;
        tvDetailedView.setOnClickListener(null);
        tvDetailedView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
