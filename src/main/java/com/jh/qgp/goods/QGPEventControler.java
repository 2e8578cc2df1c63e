/*
 * Reacts to a QGPMessageEvent only when it carries a message whose code is BTP001. In that case it
 * builds a GoodsTransInfo from the message's activity id, the message id as commodity id and the
 * current app id, then opens the goods detail screen from the application context.
 */
package com.jh.qgp.goods;

import android.content.Intent;

import com.jh.common.app.application.AppSystem;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.message.QGPMessageEvent;
import com.jh.qgp.message.dto.BTPMessageDTO;
import com.jh.qgp.utils.DataUtils;

/**
 *	QGPEventControler
 *	接收特卖相关通用事件，做相应处理
 */
public class QGPEventControler {

	public void onEventMainThread(QGPMessageEvent messageEvent) {
		BTPMessageDTO msgDto = messageEvent.getMesDto();
		if(msgDto!=null&&"BTP001".equals(msgDto.getCode())){
			GoodsTransInfo goodsTransInfo = new GoodsTransInfo();
			goodsTransInfo.setActId(msgDto.getActId());
			goodsTransInfo.setCommodityId(msgDto.getId());
			goodsTransInfo.setCommodityAppId(AppSystem.getInstance().getAppId());
			Intent intent =GoodsShowInterfaceImpl.getGoodsDetailIntent(DataUtils.getAppSystemContext(), goodsTransInfo);
			// Starting an activity from the application context rather than an Activity requires
			// FLAG_ACTIVITY_NEW_TASK; the fromType extra of 1 goes to the detail screen with the
			// intent.
			intent.putExtra("fromType", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			DataUtils.getAppSystemContext().startActivity(intent);
		}
	}
}
