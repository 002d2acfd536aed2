package com.brararen.idream.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * <p>栈结构</p>
 *
 */
public class ActivityStack {

    private Stack<Activity> stack;

    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, which gives lazy, once-only
         * creation without locking.
         */
        private static final ActivityStack instance = new ActivityStack();
    }

    /**
     * Constructor.
     */
    private ActivityStack() {
    }

    /**
     * Get the instance of the ActivityStack.
     *
     * @return the instance of the ActivityStack
     */
    public static ActivityStack getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Push the stack.
     *
     * @param activity the given activity
     */
    public void push(Activity activity) {
        if (activity == null) return;
        // The stack is created on the first push, so peekTop and pop return or do nothing until
        // then.
        if (stack == null) {
            stack = new Stack<>();
        }

        stack.push(activity);
    }

    /**
     * Pop the stack.
     *
     * @param activity the given activity
     */
    public void pop(Activity activity) {
        if (activity == null || CollectionUtils.isNullOrEmpty(stack)) {
            return;
        }
        // Removes the top entry whatever activity was passed. Callers must pop in the same order
        // they pushed.
        stack.pop();
    }

    /**
     * Peek the top of the stack.
     *
     * @return the top of the stack
     */
    public Activity peekTop() {
        if (!CollectionUtils.isNullOrEmpty(stack)) {
            return stack.peek();
        } else {
            return null;
        }
    }

    /**
     * Finish the activity.
     *
     * @param activity the given activity
     */
    public void finishActivity(Activity activity) {
        activity.finish();
        TaggedLog.printTagged("activityTag", activity.getClass().getSimpleName() + "退出");
        stack.remove(activity);
    }
}
