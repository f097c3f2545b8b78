/*
 * Holds five shared p_2 instances built once in the static initializer. Four of them come from
 * passing a Callable supplier to a_2, and one is taken directly from k_2.d(). Each supplier
 * returns the instance from its own holder class. A holder, and so its instance, is created only
 * when its field is first read, and class initialization runs once even under concurrent access.
 * The get methods do not return the stored field itself but pass it through an a_2 method on every
 * call.
 */
package app.quadedor;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.b_2;
import io.reactivex.internal.schedulers.c_2;
import io.reactivex.internal.schedulers.d_2;
import io.reactivex.internal.schedulers.j_2;
import io.reactivex.internal.schedulers.k_2;

import java.util.concurrent.Callable;

import b7.a_2;
import q6.p_2;

public final class RxSchedulers {

    @NonNull
    public static final p_2 singleScheduler;

    @NonNull
    public static final p_2 computationScheduler;

    @NonNull
    public static final p_2 ioScheduler;

    @NonNull
    public static final p_2 defaultScheduler;

    @NonNull
    public static final p_2 trampolineScheduler;

    static {
        // The supplier objects are created here, but no holder's instance is built until call()
        // runs on its supplier.
        singleScheduler = a_2.g(new SingleSupplier());
        computationScheduler = a_2.d(new ComputationSupplier());
        ioScheduler = a_2.e(new IoSupplier());
        defaultScheduler = k_2.d();
        trampolineScheduler = a_2.f(new TrampolineSupplier());
    }


    @NonNull
    public static p_2 getComputation() {
        return a_2.o(computationScheduler);
    }

    @NonNull
    public static p_2 getIo() {
        return a_2.q(ioScheduler);
    }

    @NonNull
    public static p_2 getTrampoline() {
        return a_2.r(trampolineScheduler);
    }

    public static final class SingleSupplier implements Callable<p_2> {
        @Override
        public p_2 call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    public static final class SingleHolder {
        /**
         * Created when SingleHolder is first initialized; the other holders follow the same
         * pattern.
         */
        public static final p_2 scheduler = new j_2();
    }

    public static final class ComputationSupplier implements Callable<p_2> {
        @Override
        public p_2 call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    public static final class ComputationHolder {
        public static final p_2 scheduler = new b_2();
    }

    public static final class IoSupplier implements Callable<p_2> {
        @Override
        public p_2 call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    public static final class IoHolder {
        public static final p_2 scheduler = new c_2();
    }

    public static final class TrampolineSupplier implements Callable<p_2> {

        @Override
        public p_2 call() throws Exception {
            return TrampolineHolder.scheduler;
        }
    }

    public static final class TrampolineHolder {
        public static final p_2 scheduler = new d_2();
    }


}
