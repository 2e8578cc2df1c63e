package com.pelmedor.newsRecommend.control;

import com.jh.app.util.ConcurrenceExcutor;
import com.pelmedor.newsRecommend.Interface.INewsListData;
import com.pelmedor.newsRecommend.task.ModelDataTask;

/**
 * Eager singleton. It parses JSON on its own worker, one request after another so that results
 * arrive in the order asked for, through the INewsListData callback.
 */
public class ModelDataControl {
	private static ModelDataControl mModelDataControl = new ModelDataControl();
	private final ConcurrenceExcutor excutor = new ConcurrenceExcutor(1);
	private ModelDataControl() {
		
	}
	
	public static ModelDataControl getInstance(){
		return mModelDataControl;
	}
	
	public void parseJson(String json,INewsListData mINewsListData){
		ModelDataTask task = new ModelDataTask(json,mINewsListData);
		excutor.appendTask(task);
	}
}
