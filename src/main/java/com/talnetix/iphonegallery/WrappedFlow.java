/*
 * Wraps an upstream Flow so that every collection passes its elements through a FlowMapper placed
 * between the upstream and the downstream collector. The type code chooses the mapper's mode: 0
 * and 1 keep their own numbers, 2 becomes 3, 3 becomes 4, 4 becomes 5, and any other value becomes
 * 6. Nothing runs until collect is called, and each call starts a new collection of the upstream
 * with a new mapper.
 */
package com.talnetix.iphonegallery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WrappedFlow implements Flow {
    public final int type;
    public final Flow upstream;

    /**
     * The type code is read on every collect call, so one wrapper always applies the same mapper
     * mode.
     */
    public WrappedFlow(Flow dataFlow, int i) {
        this.type = i;
        this.upstream = dataFlow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector sharingCollector, Continuation continuation) {
        Object collect;
        Object collect2;
        Object collect3;
        Object obj = Unit.INSTANCE;
        switch (this.type) {
            case 0:
                FlowMapper flowMapper = new FlowMapper(sharingCollector, 0);
                Object collect4 = this.upstream.collect(flowMapper, continuation);
                // If the upstream suspends, the COROUTINE_SUSPENDED marker is handed back so the
                // caller resumes later; otherwise collection has finished and Unit is returned.
                return collect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect4 : obj;
            case 1:
                FlowMapper flowMapper2 = new FlowMapper(sharingCollector, 1);
                Object collect5 = this.upstream.collect(flowMapper2, continuation);
                return collect5 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect5 : obj;
            case 2:
                FlowMapper flowMapper3 = new FlowMapper(sharingCollector, 3);
                Object collect6 = this.upstream.collect(flowMapper3, continuation);
                return collect6 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect6 : obj;
            case 3:
                return (collect = this.upstream.collect(new FlowMapper(sharingCollector, 4), continuation)) == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : obj;
            case 4:
                return (collect2 = this.upstream.collect(new FlowMapper(sharingCollector, 5), continuation)) == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect2 : obj;
            default:
                return (collect3 = this.upstream.collect(new FlowMapper(sharingCollector, 6), continuation)) == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect3 : obj;
        }
    }
}
