package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.chatgpt.ConversationItem;
import com.evbevik.android.post.bean.chatgpt.ConversationList;
import com.evbevik.android.post.bean.chatgpt.PromptBean;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The AI endpoints, created from ApiService4ChatGPT. Paths sit at the root, as the chat's streamed
 * conversations do; new messages are not sent here but through its SSE client.
 */
public interface ChatgptApi {
    @GET("/conversations")
    Single<ConversationList> getHistoryList(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * The conversation with its messages, oldest first.
     */
    @GET("/conversations/{id}")
    Observable<ConversationItem> getConversationDetail(@Path("id") int id);

    @DELETE("/conversations/{id}")
    Completable deleteConversation(@Path("id") int id);

    @GET("/prompts")
    Single<ArrayList<PromptBean>> getPrompts(@Query("lang") String lang);
}
