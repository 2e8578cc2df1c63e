package com.jh.qgp.goods.secondskill.manager;

import android.os.Handler;
import android.os.Looper;

import com.jh.eventControler.EventControler;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.event.SecondsKillNotifyEvent;
import com.jh.qgp.goods.secondskill.dto.SecondsKillActiveResDTO;

import java.util.List;

/**
 * Tells a seckill list when each of its goods' times (getStartTime, by the server's clock) comes:
 * a SecondsKillNotifyEvent with the goods and the list's tag, so that the row is drawn anew.
 */
public class SecondsKillNotifyManager<T extends SecondsKillActiveResDTO> {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setNotifyData(List<T> list) {
        setNotifyData(list, null);
    }

    public void setNotifyData(List<T> list, final Object tag) {
        clear();
        long now = CoreApi.getInstance().getServerTime();
        for (final T item : list) {
            if (item.getStartTime() > now) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SecondsKillNotifyEvent<T> event = new SecondsKillNotifyEvent<>();
                        event.setTag(tag);
                        event.setCurrentNotify(item);
                        EventControler.getDefault().post(event);
                    }
                }, item.getStartTime() - now);
            }
        }
    }

    public void clear() {
        handler.removeCallbacksAndMessages(null);
    }
}
