package com.pelmedor.newsRecommend.control;

import com.jh.app.util.ConcurrenceExcutor;
import com.pelmedor.newsRecommend.Interface.INewsListData;
import com.pelmedor.newsRecommend.task.ModelDataTask;

/**
 * Eager singleton. It hands JSON parsing to the shared ConcurrenceExcutor, and results arrive
 * through the INewsListData callback.
 */
public class ModelDataControl {
	private static ModelDataControl mModelDataControl = new ModelDataControl();
	private ModelDataControl() {
		
	}
	
	public static ModelDataControl getInstance(){
		return mModelDataControl;
	}
	
	public void parseJson(String json,INewsListData mINewsListData){
		ModelDataTask task = new ModelDataTask(json,mINewsListData);
		ConcurrenceExcutor.getInstance().appendTask(task);
	}
}
