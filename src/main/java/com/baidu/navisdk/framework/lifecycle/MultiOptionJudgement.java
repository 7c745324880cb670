/*
 * Combines named boolean conditions into one LiveData that is true only while every stored
 * condition checks true, and false while none are stored. Plain Condition objects are polled when
 * added and on refresh, while LiveData-backed ones are wrapped in a ConditionSource that maps each
 * emitted value to a Boolean. Each wrapper is added as a source with the shared judgementObserver,
 * so any change re-evaluates all conditions. The map is copied under the instance lock before each
 * evaluation, so the checks themselves run outside the lock.
 */
package com.baidu.navisdk.framework.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.arch.core.util.Function;

import com.baidu.navisdk.util.common.NaviLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Description: 判断自定义多个条件是否同时满足
 *
 */
public class MultiOptionJudgement extends MediatorLiveData<Boolean> {

    /**
     * check() is called again on every evaluation, so it should report the current state rather
     * than a cached one.
     */
    public interface Condition {
        boolean check();
    }

    private static class ConditionSource extends MediatorLiveData<Boolean>
            implements Condition {

        /**
         * Returned while the wrapper holds no value yet, that is, before its source has emitted;
         * addLiveConditionWithDefault sets it.
         */
        boolean defaultValue = false;//可以自己设置默认值，默认值为false

        @Override
        public boolean check() {
            // A null value must not reach the Boolean unboxing in the return below, which would
            // throw.
            if (getValue() == null) {
                return defaultValue;
            }
            return getValue();
        }
    }

    private final String tag;
    private final Map<String, Condition> optionMap = new HashMap<>();
    /**
     * The Boolean argument is ignored; every call re-checks the whole map. For example, A true and
     * B false gives false, and once B turns true the result becomes true.
     */
    private final Observer<Boolean> judgementObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean bool) {
            Map<String, Condition> map;
            synchronized (MultiOptionJudgement.this) {
                map = new HashMap<>(optionMap);
            }
            // An empty map gives false here, while isSatisfied returns true for the same empty
            // map.
            if (map.isEmpty()) {   //集合为空状态
                setValue(false);
                return;
            }

            //添加log日志
            Set<Map.Entry<String, Condition>> entries = map.entrySet();
            // When logging is enabled, every condition is checked once just to list all failing
            // keys, so check() can run twice per evaluation.
            if (NaviLog.COMMON.isEnabled()) {
                boolean check = true;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("MultiOptionJudgement#onChanged --> judge failed, because ");
                for (Map.Entry<String, Condition> entry : entries) {
                    Condition condition = entry.getValue();
                    if (condition != null && !condition.check()) {
                        check = false;
                        stringBuilder.append("[").append(entry.getKey()).append("] ");
                    }
                }
                stringBuilder.append("is false!");
                if (!check) {
                    NaviLog.COMMON.e(tag, stringBuilder.toString());
                }
            }

            // Stops at the first failing condition, and null entries are skipped, so they count as
            // satisfied. HashMap iteration order is unspecified, so which failure is met first can
            // vary.
            for (Map.Entry<String, Condition> entry : entries) {
                Condition condition = entry.getValue();//逐个校验条件
                if (condition != null && !condition.check()) {
                    setValue(false);
                    return;
                }
            }

            if (NaviLog.COMMON.isEnabled()) {
                NaviLog.COMMON.e(tag, "MultiOptionJudgement#onChanged --> judge success!");
            }
            setValue(true);//逐个条件为真
        }
    };

    public MultiOptionJudgement(String tag) {
        this.tag = tag + "::MultiOptionJudgement";
    }

    @MainThread
    public void refresh() {
        // Forces a re-evaluation, which is the only way a plain Condition whose state changed gets
        // noticed.
        judgementObserver.onChanged(false);//仅通知观察者
    }

    @Override
    @MainThread
    protected void onActive() {
        super.onActive();
    }

    @Override
    @MainThread
    protected void onInactive() {
        super.onInactive();
    }

    @Override
    public String toString() {
        return "MultiOptionJudgement{" +
                "value=" + getValue() + ", " +
                "mOptionMap=" + optionMap +
                '}';
    }

    /**
     * 添加一个条件，以key存入条件集合并重新判断
     * @param key 条件的key
     * @param condition 条件
     */
    public void addCondition(String key, Condition condition) {
        // The wrapper is routed through addLiveCondition with an identity mapping, so it is
        // wrapped again and observed instead of being polled.
        if (condition instanceof ConditionSource) {
            addLiveCondition(key, (ConditionSource) condition,
                    new Function<Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean input) {
                            return input;
                        }
                    });
            return;
        }
        synchronized (MultiOptionJudgement.this) {
            optionMap.put(key, condition);
            // The observer's own synchronized block re-enters this same monitor, which Java's
            // reentrant locks allow.
            judgementObserver.onChanged(condition.check());//check the result
        }
    }

    @MainThread
    public void clearConditions() {
        synchronized (MultiOptionJudgement.this) {
            Collection<Condition> values = optionMap.values();
            for (Condition cs : values) {
                if (cs instanceof ConditionSource) {
                    // Wrappers are detached so their later emissions no longer trigger the
                    // observer after the map is cleared.
                    removeSource((ConditionSource) cs);//remove observer
                }
            }
            optionMap.clear();
        }
        // With the map now empty, this sets the value to false.
        judgementObserver.onChanged(false);//重新判断
    }

    public <I> void addLiveCondition(String key,
                                     LiveData<I> source, Function<I, Boolean> mapFunction) {
        ConditionSource liveCondition = createSource(source, mapFunction);
        synchronized (MultiOptionJudgement.this) {
            optionMap.put(key, liveCondition);//put in map
        }
        //observe the condition
        addSource(liveCondition, judgementObserver);
    }

    public <I> void addLiveConditionWithDefault(String key,
                                                LiveData<I> source, boolean defaultValue,
                                                Function<I, Boolean> mapFunction) {
        ConditionSource liveCondition = createSource(source, mapFunction);
        // The default is set before addSource, so the first evaluation already uses it.
        liveCondition.defaultValue = defaultValue;
        synchronized (MultiOptionJudgement.this) {
            optionMap.put(key, liveCondition);
        }
        //observe the condition
        addSource(liveCondition, judgementObserver);
    }

    private <X> ConditionSource createSource(final LiveData<X> source,
                                             final Function<X, Boolean> mapFunction) {
        final ConditionSource liveCondition = new ConditionSource();
        // As a MediatorLiveData source, this source is only observed while the wrapper is active,
        // which in turn needs this judgement to have active observers.
        liveCondition.addSource(source, new Observer<X>() {
            @Override
            public void onChanged(@Nullable X x) {
                liveCondition.setValue(mapFunction.apply(x));//apply func
            }
        });
        return liveCondition;
    }

    /**
     * 主动判断是否可同时满足
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isSatisfied() {
        // Polls the conditions directly without changing this LiveData's value.
        Map<String, Condition> map;
        synchronized (MultiOptionJudgement.this) {
            map = new HashMap<>(optionMap);
        }
        Set<Map.Entry<String, Condition>> entries = map.entrySet();
        for (Map.Entry<String, Condition> entry : entries) {
            Condition condition = entry.getValue();//逐个校验条件
            if (condition != null && !condition.check()) {
                if (NaviLog.COMMON.isEnabled()) {
                    NaviLog.COMMON.e(tag, "MultiOptionJudgement#onChanged --> judge " +
                            "failed, because " + entry.getKey() + " is false!");
                }
                return false;
            }
        }
        // Reached when every condition passes or the map is empty.
        return true;
    }
}
