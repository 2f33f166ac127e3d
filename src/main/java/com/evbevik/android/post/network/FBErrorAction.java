/*
 * RxJava error consumer that turns a Throwable into an FBMessage with FBMessage.handle and gives
 * it to the subclass. Its accept declares no checked exception.
 */
package com.evbevik.android.post.network;

import com.evbevik.android.post.bean.fb.FBMessage;

import io.reactivex.functions.Consumer;

public abstract class FBErrorAction implements Consumer<Throwable> {


    @Override
    public void accept(Throwable throwable) {
        handle(FBMessage.handle(throwable));
    }

    public abstract void handle(FBMessage message);
}
