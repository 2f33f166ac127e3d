/*
 * RxJava error consumer that turns any Throwable into a Message with Message.handle and gives it
 * to the subclass's handle.
 */
package com.evbevik.android.post.network;

import com.evbevik.android.post.bean.Message;

import io.reactivex.functions.Consumer;

import javax.annotation.Nonnull;

public abstract class ErrorAction implements Consumer<Throwable> {


    @Override
    public void accept(Throwable throwable) throws Exception {
        handle(Message.handle(throwable));

    }

    public abstract void handle(@Nonnull Message message);
}
