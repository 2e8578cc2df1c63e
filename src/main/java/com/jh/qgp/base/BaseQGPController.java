package com.jh.qgp.base;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseModel;

/**
 * What the QGP controllers share: their screen's model, the bus they post results on, and the
 * background tasks they run.
 */
public class BaseQGPController<M extends BaseQGPModel> {
    protected Context mContext;
    protected M mModel;
    protected EventControler mEventHandler = EventControler.getDefault();

    public BaseQGPController(Context context) {
        this.mContext = context;
    }

    public void setmIBaseModel(M model) {
        this.mModel = model;
    }

    /** Hands a screen's model to its controller, when both are QGP ones. */
    @SuppressWarnings("unchecked")
    static void join(IBaseModel model, Object controller) {
        if (model instanceof BaseQGPModel && controller instanceof BaseQGPController) {
            ((BaseQGPController<BaseQGPModel>) controller).setmIBaseModel((BaseQGPModel) model);
        }
    }

    public void setEventHandler(EventControler eventHandler) {
        this.mEventHandler = eventHandler;
    }

    public void addTask(JHBaseTask task) {
        ConcurrenceExcutor.getInstance().appendTask(task);
    }

    public void getInfoUp(Object object) {
    }

    public void getInfoDown(Object object) {
    }

    /** Whether the object has a public onEvent… method, which the bus needs to register it. */
    static boolean hasEventMethod(Object subscriber) {
        for (java.lang.reflect.Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) {
                return true;
            }
        }
        return false;
    }
}
