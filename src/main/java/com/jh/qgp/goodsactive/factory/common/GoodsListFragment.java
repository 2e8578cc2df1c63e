/*
 * Shows a goods list built by CommonGoodsListFactory as a child fragment beneath a title bar with
 * back and share buttons. The base fragment's factory methods supply the controller and model;
 * onCreate then loads intent data into the controller and creates the factory, and getViews uses
 * both to attach the list. setViews reads the list's name and id from the model for the title and
 * for sharing. Resume and pause report start and stop to CoreApi, and onDestroy unregisters the
 * factory.
 */
package com.jh.qgp.goodsactive.factory.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.goodslisttemplate.dto.BussinessInfo;
import com.jh.goodslisttemplate.interfaces.ITemplateTitleChanged;
import com.jh.qgp.base.BaseQGPFragment;
import com.jh.qgp.collect.CollectContacts;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.qgp.view.QGPShareView;
import com.pelmedor.commonlib.R;

public class GoodsListFragment extends BaseQGPFragment implements View.OnClickListener{
	private CommonGoodsListFactory commonGoodsListFactory;
	private View contentView;
	private View root;
	
	protected View titlebar;
	
	protected ImageButton sharetoOther;
	protected Button back;
	protected ImageView collect;
	protected TextView name;
	
	private CommonGoodsListController mController;
	private CommonGoodsListModel commonGoodsListModel;

	private QGPShareView qgpShareView;
	private String actTheme;
	private String actId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on getIBaseController having already set mController; if it has not, this line
		// throws a NullPointerException.
		mController.initIntentData(getActivity());
		// The factory must exist before getViews runs, because initTemplateFragemnt skips
		// attaching the list when it is null.
		commonGoodsListFactory = new CommonGoodsListFactory();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.qgp_activity_common, null);
		return contentView;
	}
	
	@Override
	public void getViews() {
		root = contentView.findViewById(R.id.main);
		titlebar = contentView.findViewById(R.id.qgp_commongoodslist_titlebar);
		sharetoOther = (ImageButton) titlebar.findViewById(R.id.include_nav_save_button_save);
		back = (Button)titlebar.findViewById(R.id.include_nav_save_button_return);
		collect = (ImageView)titlebar.findViewById(R.id.include_nav_save_button_collect);
		name = (TextView)titlebar.findViewById(R.id.include_nav_textview_title);
		
		// The theme lookup is given the collect icon, which no click listener here handles.
		TextFontUtils.getThemeIds(getActivity(), collect);
		
		initTemplateFragemnt();
	}
	
	/**
	 * Tells the template list the title bar's height, the pixel size of 46 dp. It supplies no
	 * business info and ignores requests to add or remove title views.
	 */
	ITemplateTitleChanged listener = new ITemplateTitleChanged(){

		@Override
		public BussinessInfo getBussinessInfo() {
			return null;
		}

		@Override
		public void removeView(View view) {
		}

		@Override
		public void addView(View view) {
		}

		@Override
		public int getTitleHeight() {
			return CommonUtils.dp2px(getActivity(), 46.0F);
		}
		
	};
	
	private void initTemplateFragemnt() {
		if (null != commonGoodsListFactory) {
			// Passes the same controller and model this fragment registered, so the child list
			// shares their data.
			Fragment fragment = commonGoodsListFactory.getFragment(mController, commonGoodsListModel,listener);
			if (null != fragment) {
				FragmentTransaction transation = getChildFragmentManager().beginTransaction();
				transation.add(R.id.template_container, fragment);
				// Commits even if the state is already saved, so no IllegalStateException is
				// thrown; the added fragment may then be missing after a restore.
				transation.commitAllowingStateLoss();
			}
		}
	}
	
	@Override
	public void setViews() {
		// actTheme and actId are captured here for shareToOthers, so sharing before setViews would
		// send nulls.
		actTheme = commonGoodsListModel.getCommonName();
		name.setText(actTheme);
		qgpShareView = new QGPShareView(getActivity(), root);
		actId = commonGoodsListModel.getCommonId();
	}
	
	@Override
	public void setListeners() {
		back.setOnClickListener(this);
		sharetoOther.setOnClickListener(this);
	}
	
	@Override
	public IBaseModel getIBaseModel() {
		commonGoodsListModel = new CommonGoodsListModel();
		return  commonGoodsListModel;
	}

	@Override
	public IBaseFragmentController getIBaseController() {
		mController = new CommonGoodsListController(getActivity());
		return mController;
	}
	
	@Override
	public void onClick(View v) {
		if(v==back){
			// The first back press only closes an open share popup; the activity finishes only
			// when no popup was showing.
			if(onKeyDown()){
				getActivity().finish();
			}
		}else if(v==sharetoOther){
			shareToOthers();
		}
	}
	
	private void shareToOthers(){
		// Shares the id and name that setViews captured; the 19 is passed through unchanged.
		qgpShareView.getShareDTO(actId, actTheme, 19);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (commonGoodsListFactory != null) {
			commonGoodsListFactory.unRegister();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		CoreApi.getInstance().collectData(null,CollectContacts.START,CollectContacts.ACTIVE_LIST);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		CoreApi.getInstance().collectData(null,CollectContacts.STOP,CollectContacts.ACTIVE_LIST);
	}
	
	/**
	 * Returns false after dismissing a visible share popup, and true otherwise, so that a press
	 * can close the popup without leaving.
	 */
	private boolean onKeyDown(){
		boolean retValue = true;
		if (qgpShareView != null && qgpShareView.shareWin != null
				&& qgpShareView.shareWin.isShowing()) {
			qgpShareView.shareWin.dismiss();
			retValue = false;
		}
		return retValue;
	}
}
