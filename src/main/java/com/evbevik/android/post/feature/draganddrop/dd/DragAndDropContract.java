/*
 * Defines the view and presenter interfaces for the drag-and-drop screen. The presenter loads
 * pages, checks hint bubbles against on-screen views, deletes and finishes, and the view receives
 * new or appended pages with a has-more flag, delete results, and refresh or login requests.
 */
package com.evbevik.android.post.feature.draganddrop.dd;

import android.widget.PopupWindow;

import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public class DragAndDropContract {

    interface View extends BaseView<Presenter> {

        void backAction();

        /**
         * The local and schedulePost sets follow the same split as the adapter's delete selection
         * sets, which deleteItem also takes.
         */
        void onDeleteComplete(Set<Long> local, Set<Long> schedulePost);

        /**
         * An appended page, as opposed to onNewData, which carries a fresh list; hasMore can feed
         * the adapter's footer state.
         */
        void onLoadMoreData(@Nonnull List<DDItemBean> data, boolean hasMore);

        void onNewData(@Nonnull List<DDItemBean> data, boolean hasMore);

        void setDragPopup(PopupWindow window);

        void refreshView();

        void setHasDeletePost();

        void showLogin();
    }

    interface Presenter extends BasePresenter {

        void loadData(int position);

        void checkDragBubble(android.view.View targetView, int scrollX, int scrollY);

        void checkAddBubble(android.view.View targetView);

        void checkBulkTimeBubble(android.view.View targetView);

        void checkUploadBubble(android.view.View targetView);

        void setShowIns(boolean showIns);

        void deleteItem(@Nonnull Set<Long> local, @Nonnull Set<Long> schedulePost);

        void onDone(@Nonnull List<DDItemBean> data);
    }
}
