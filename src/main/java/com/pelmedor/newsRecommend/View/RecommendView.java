/*
 * Shows a single recommended image and opens a detail item when it is tapped. Every constructor
 * inflates the layout and queues a HomeRecommendTask, using the selected city's code when the
 * location component has one. The task calls back into success, which reads the first element of
 * the returned JSON array, shows its NewsPhoto image and keeps that element as a JSON string.
 * onClick acts only after that string is stored; it builds a list item by reflection from the
 * stored string and draws it.
 */
package com.pelmedor.newsRecommend.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.component.getImpl.ImplerControl;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.interfaces.ILBSInterfaceManager;
import com.pelmedor.commonlib.R;
import com.pelmedor.newsRecommend.callback.IResultCallBack;
import com.pelmedor.newsRecommend.model.EditPartInfo;
import com.pelmedor.newsRecommend.task.HomeRecommendTask;
import com.pelmedor.newsRecommendInterface.INewsListItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendView extends LinearLayout implements IResultCallBack,View.OnClickListener{

	private Context context;
	private SimpleDraweeView simpleDraweeView;
	/**
	 * This holds the first array element as a JSON string. It stays null until success parses a
	 * response, and onClick does nothing while it is null or empty.
	 */
	private String result;
	@TargetApi(11)
    public RecommendView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecommendView(Context context) {
		super(context);
		initView(context);
	}

	public RecommendView(Context context, EditPartInfo partInfo, String business) {
		super(context);
		initView(context);
	}
	private void initView(Context context)
	{
		this.context = context;
		View.inflate(context, R.layout.news_recommend, this);
		simpleDraweeView = (SimpleDraweeView)findViewById(R.id.imageView);
		ILBSInterfaceManager mLbsManager = (ILBSInterfaceManager) ImplerControl.getInstance()
                .getImpl("lbscomponent", "ILBSInterfaceManager", null);
		// lbsCode stays null when the location component is missing or no city is selected; the
		// task receives it either way.
		String lbsCode = null;
		if(mLbsManager != null)
		{
			CityInfoDto selectCity = mLbsManager.getSelectCityManager()
                    .getSelectCity();
			if (selectCity != null)
			{
				lbsCode = selectCity.getCode();
			}
		}
		
		HomeRecommendTask task = new HomeRecommendTask(0,lbsCode,this);
		JHTaskExecutor.getInstance().addTask(task);
		simpleDraweeView.setOnClickListener(this);
	}

	@Override
	public void success(List<EditPartInfo> list, String result) {
		if(!TextUtils.isEmpty(result))
		{
			try
			{
				JSONArray jsonArray= new JSONArray(result);
				// An empty array makes getJSONObject(0) throw. The same happens if the element has
				// no NewsPhoto key. Either way the catch leaves the image and result unchanged.
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				String url = jsonObject.getString("NewsPhoto");
				simpleDraweeView.setImageURI(Uri.parse(url));
				
				// The stored string is assigned only after the image is set, so a parse failure
				// leaves no partial state.
				this.result = jsonObject.toString();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void fail() {
		
	}

	@Override
	public void onClick(View v)
	{
		if(!TextUtils.isEmpty(result))
		{
			try
	        {
	            // The class must have a (Context, String) constructor. Any reflection failure is
	            // caught below and only its stack trace is printed.
	            Class<?> forName = Class.forName("com.recommend.CardNewsRecommend");
	            Constructor<INewsListItem> declaredConstructor = (Constructor<INewsListItem>) forName.getDeclaredConstructor(Context.class,String.class);
	            declaredConstructor.setAccessible(true);
	            INewsListItem holder = declaredConstructor.newInstance(context,result);
	            // Accessibility is turned off again once the instance has been created.
	            declaredConstructor.setAccessible(false);
	            holder.drawView();
	        } catch (ClassNotFoundException e)
	        {
	            e.printStackTrace();
	        }
	        catch (NoSuchMethodException e)
	        {
	            e.printStackTrace();
	        }
	        catch (InstantiationException e)
	        {
	            e.printStackTrace();
	        }
	        catch (IllegalAccessException e)
	        {
	            e.printStackTrace();
	        }
	        catch (IllegalArgumentException e)
	        {
	            e.printStackTrace();
	        }
	        catch (InvocationTargetException e)
	        {
	            e.printStackTrace();
	        }
		}
	}
}
