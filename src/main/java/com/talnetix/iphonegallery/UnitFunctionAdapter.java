/*
 * Adapts a no-argument Kotlin function into a one-argument one. invoke ignores its argument, runs
 * the wrapped action, discards the action's result and returns Unit, so a Function0 can be used
 * wherever a Function1 returning Unit is required.
 */
package com.talnetix.iphonegallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UnitFunctionAdapter implements Function1 {
    public final int type;
    public final Function0 action;

    /**
     * The type code is read only by the switch in invoke and has no effect on what runs.
     */
    public UnitFunctionAdapter(Function0 function0, int i) {
        this.type = i;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // If the action throws, the exception reaches the caller and no Unit is returned.
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
