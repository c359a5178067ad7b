/*
 * Connects a TaskActivity to its layout by looking up each view id under a root view and storing
 * it in the activity's fields, then clearing those fields again in unbind. The one-argument
 * constructor passes the window's decor view as that root, and the two-argument constructor does
 * the lookups. Each lookup goes through ButterKnife's Utils, which throws when a view is absent
 * and puts the quoted field name in the message. The target field doubles as the bound flag, so
 * unbind can succeed only once per instance.
 */
package com.fennolia.driver.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class TaskActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields were filled. unbind sets it to null, which marks this binding as
	 * cleared.
	 */
	private TaskActivity target;

	/**
	 * Binds against the whole window, so it must run after the activity's content view is set;
	 * otherwise the required lookups find nothing and throw.
	 */
	public TaskActivity_ViewBinding(TaskActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Looks up the views under source in statement order. A missing id stops the constructor with
	 * an exception, which leaves the fields assigned so far set and the rest untouched.
	 */
	public TaskActivity_ViewBinding(TaskActivity target, View source) {
		this.target = target;

		// Plain findRequiredView is used where the field is a generic View. The AsType variant
		// also casts, so a layout view of the wrong class fails here rather than at first use.
		target.noConnection = Utils.findRequiredView(source, R.id.layout_no_connection, "field 'noConnection'");
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.porterageAddress = Utils.findRequiredViewAsType(source, R.id.porterage_address, "field 'porterageAddress'", TextView.class);
		target.showLoadingDetails = Utils.findRequiredViewAsType(source, R.id.show_loading_details, "field 'showLoadingDetails'", Button.class);
		target.ladingTime = Utils.findRequiredViewAsType(source, R.id.lading_time, "field 'ladingTime'", TextView.class);
		target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", TextView.class);
		target.ladingDate = Utils.findRequiredViewAsType(source, R.id.lading_date, "field 'ladingDate'", TextView.class);
		target.ladingDes = Utils.findRequiredViewAsType(source, R.id.lading_des, "field 'ladingDes'", TextView.class);
		target.showLoadingAddresses = Utils.findRequiredViewAsType(source, R.id.show_loading_addresses, "field 'showLoadingAddresses'", Button.class);
		target.showDischargeDetails = Utils.findRequiredViewAsType(source, R.id.show_discharge_details, "field 'showDischargeDetails'", Button.class);
		target.porterageName = Utils.findRequiredViewAsType(source, R.id.porterage_name, "field 'porterageName'", TextView.class);
		target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", Button.class);
		target.ladingLayout = Utils.findRequiredView(source, R.id.lading_layout, "field 'ladingLayout'");
		target.callPorterage = Utils.findRequiredView(source, R.id.call_porterage, "field 'callPorterage'");
		target.retry = Utils.findRequiredView(source, R.id.retry, "field 'retry'");
		target.errorLayout = Utils.findRequiredView(source, R.id.layout_error, "field 'errorLayout'");
		target.loadingMode = Utils.findRequiredViewAsType(source, R.id.loading_mode, "field 'loadingMode'", TextView.class);
		target.stepWaiting = Utils.findRequiredView(source, R.id.step_waiting, "field 'stepWaiting'");
		target.stepWaybillRelease = Utils.findRequiredView(source, R.id.step_waybill_release, "field 'stepWaybillRelease'");
		target.stepLoadingDetails = Utils.findRequiredView(source, R.id.step_loading_details, "field 'stepLoadingDetails'");
		target.stepStartTravel = Utils.findRequiredView(source, R.id.step_start_travel, "field 'stepStartTravel'");
		target.stepDischargeDetails = Utils.findRequiredView(source, R.id.step_discharge_details, "field 'stepDischargeDetails'");
		target.pic_sender = Utils.findRequiredViewAsType(source, R.id.pic_sender, "field 'pic_sender'", ImageView.class);
		target.layoutAddresses = Utils.findRequiredView(source, R.id.layout_addresses, "field 'layoutAddresses'");
		target.rvLoadingAddresses = Utils.findRequiredViewAsType(source, R.id.rv_loading_addresses, "field 'rvLoadingAddresses'", RecyclerView.class);
		target.rvDischargeAddresses = Utils.findRequiredViewAsType(source, R.id.rv_discharge_addresses, "field 'rvDischargeAddresses'", RecyclerView.class);
		target.ic_location = Utils.findRequiredView(source, R.id.ic_location, "field 'ic_location'");
		target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
		// Five ids are gathered into one array in this fixed order, so barTitle[0] is title_bar_1
		// and barTitle[4] is title_bar_5, and code indexing the array relies on that. Every lookup
		// reports the array's field name, so an error does not say which of the five ids is
		// missing.
		target.barTitle = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.title_bar_1, "field 'barTitle'", TextView.class)
				, Utils.findRequiredViewAsType(source, R.id.title_bar_2, "field 'barTitle'", TextView.class)
				, Utils.findRequiredViewAsType(source, R.id.title_bar_3, "field 'barTitle'", TextView.class)
				, Utils.findRequiredViewAsType(source, R.id.title_bar_4, "field 'barTitle'", TextView.class)
				, Utils.findRequiredViewAsType(source, R.id.title_bar_5, "field 'barTitle'", TextView.class));
		// Four views: view_waybill at index 0, then view_waybill_1 to view_waybill_3 at indexes 1
		// to 3.
		target.viewWaybill = Utils.arrayOf(
				Utils.findRequiredView(source, R.id.view_waybill, "field 'viewWaybill'")
				, Utils.findRequiredView(source, R.id.view_waybill_1, "field 'viewWaybill'")
				, Utils.findRequiredView(source, R.id.view_waybill_2, "field 'viewWaybill'")
				, Utils.findRequiredView(source, R.id.view_waybill_3, "field 'viewWaybill'"));
		// call_support_1 to call_support_5 land at indexes 0 to 4, kept as plain Views.
		target.callSupport = Utils.arrayOf(
				Utils.findRequiredView(source, R.id.call_support_1, "field 'callSupport'")
				, Utils.findRequiredView(source, R.id.call_support_2, "field 'callSupport'")
				, Utils.findRequiredView(source, R.id.call_support_3, "field 'callSupport'")
				, Utils.findRequiredView(source, R.id.call_support_4, "field 'callSupport'")
				, Utils.findRequiredView(source, R.id.call_support_5, "field 'callSupport'"));
		// tx_robari1 to tx_robari5 land at indexes 0 to 4, each cast to TextView.
		target.tx_robari = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.tx_robari1, "field 'tx_robari'", TextView.class)
				, Utils.findRequiredViewAsType(source, R.id.tx_robari2, "field 'tx_robari'", TextView.class)
				, Utils.findRequiredViewAsType(source, R.id.tx_robari3, "field 'tx_robari'", TextView.class)
				, Utils.findRequiredViewAsType(source, R.id.tx_robari4, "field 'tx_robari'", TextView.class)
				, Utils.findRequiredViewAsType(source, R.id.tx_robari5, "field 'tx_robari'", TextView.class));
	}

	@Override
	public void unbind() {
		// Reads into a local so that the null check and the clearing act on the same reference.
		TaskActivity target = this.target;
		// A second unbind on the same instance throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field set in the constructor is nulled, arrays included, so the activity stops
		// holding the views after unbinding. A field added to the constructor needs a matching
		// line here.
		target.noConnection = null;
		target.progressBar = null;
		target.porterageAddress = null;
		target.showLoadingDetails = null;
		target.ladingTime = null;
		target.senderName = null;
		target.ladingDate = null;
		target.ladingDes = null;
		target.showLoadingAddresses = null;
		target.showDischargeDetails = null;
		target.porterageName = null;
		target.goBack = null;
		target.ladingLayout = null;
		target.callPorterage = null;
		target.retry = null;
		target.errorLayout = null;
		target.loadingMode = null;
		target.stepWaiting = null;
		target.stepWaybillRelease = null;
		target.stepLoadingDetails = null;
		target.stepStartTravel = null;
		target.stepDischargeDetails = null;
		target.pic_sender = null;
		target.layoutAddresses = null;
		target.rvLoadingAddresses = null;
		target.rvDischargeAddresses = null;
		target.ic_location = null;
		target.swipeRefresh = null;
		target.barTitle = null;
		target.viewWaybill = null;
		target.callSupport = null;
		target.tx_robari = null;
	}
}
