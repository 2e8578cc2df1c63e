/*
 * Hosts the coupon-centre fragment in a plain activity. The activity sets the layout in onCreate.
 * getViews then adds a GoodsCouponCenterYJFragment into R.id.main, unless one is already there,
 * and passes it selected intent extras as arguments. The remaining lifecycle hooks have empty or
 * null bodies, so no model or controller is supplied here.
 */
package com.jh.qgp.goodsactive.coupon.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.base.BaseQGPFragmentActivity;
import com.jh.qgp.goodsactive.coupon.fragment.GoodsCouponCenterYJFragment;
import com.pelmedor.commonlib.R;

/**
 * 商品优惠券界面
 */
public class GoodsCouponCenterActivity extends BaseQGPFragmentActivity{
	
	/**
	 * 生命周期 - 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgp_activity_goodscoupon);
	}
	
	@Override
	public void getViews() {
		// The shop id and menu item are forwarded only when the launching intent carries them;
		// no_title_flag is always set.
		// A screen restored from saved state already holds its fragment.
		if (getSupportFragmentManager().findFragmentById(R.id.main) != null) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		GoodsCouponCenterYJFragment goodcoupon = new GoodsCouponCenterYJFragment();
		Bundle bundle = new Bundle();
		// The fragment is told to hide its own title, since it is shown inside this activity.
		bundle.putBoolean("no_title_flag", true);
		if(getIntent().getStringExtra("qgpshophomeid")!=null)
			bundle.putString("qgpshophomeid", getIntent().getStringExtra("qgpshophomeid"));
		if (getIntent().getSerializableExtra("JHMenuItem")!=null){
			bundle.putSerializable("JHMenuItem", getIntent().getSerializableExtra("JHMenuItem"));
		}
		goodcoupon.setArguments(bundle);
		ft.add(R.id.main, goodcoupon);
		// Unlike commit, this call does not throw if the activity's state has already been saved,
		// but the add may then be lost on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void setViews() {

	}


	@Override
	public void setListeners() {

	}
	@Override
	public IBaseModel getIBaseModel() {

		return null;
	}

	@Override
	public IBaseActivityController getIBaseController() {

		return null;
	}
}
