/*
 * Looks up other components' implementations through ImplerControl by component name and interface
 * name, passing null as the third argument, and casts each result to its interface.
 */
package com.jh.storeslivecomponent.utils;

import com.jh.component.getImpl.ImplerControl;
import com.jh.integralinterface.contants.IntegralContants;
import com.jh.integralinterface.interfaces.IIntegralInterface;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.signininterface.interfaces.ISignInInterface;

/** The other components that the store map uses, each null when the app has none. */
public class ComponentUtil {
    public static IMessageCenterInterface getMessage() {
        return (IMessageCenterInterface) ImplerControl.getInstance().getImpl("messagecentercomponent",
                "IMessageCenterInterface", null);
    }

    public static IIntegralInterface getIntegral() {
        return (IIntegralInterface) ImplerControl.getInstance().getImpl(IntegralContants.INTEGRALCOMCONTANTS,
                "IIntegralInterface", null);
    }

    public static ISignInInterface getSigncom() {
        return (ISignInInterface) ImplerControl.getInstance().getImpl("signincomponent", "ISignInInterface", null);
    }

    /** The supervision component. */
    public static Object getSupervise() {
        // Returned uncast, so callers cast it to the type they expect.
        return ImplerControl.getInstance().getImpl("supervisecomponent", "ISuperviseInterface", null);
    }
}
