/*
 * Shows a publisher's saved captions, first comments or titles, lets the user mark which ones are
 * defaults, and sends the changes to the server. init reads the saved entries and the current
 * defaults from Realm for the type and publisher passed in the intent, and maps each content
 * string to its server id. The toolbar's right action collects the adapter's changed entries,
 * builds one request bean per entry, and finishes with RESULT_OK once the batch edit succeeds. The
 * add button opens an editor for the same type, and its result is put at the top of the list,
 * selected and saved locally.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CaptionSavedData;
import com.evbevik.android.post.bean.CommentSaved;
import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserContentBean;
import com.evbevik.android.post.bean.UserDefaultCC;
import com.evbevik.android.post.feature.account.adapter.SavedCCAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedCCActivity extends BaseActivity {

    /**
     * Request code for the add-entry editors; onActivityResult only reacts to results that carry
     * it.
     */
    private static final int REQ_ADD_NEW = 8501;

    @BindView(R.id.saved_cc_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.saved_cc_rv)
    RecyclerView mRV;
    @BindView(R.id.saved_cc_add)
    ItemCenterTextCell addTv;

    private int type;//1--caption,2--comment,3--igtv title
    private int publisherId;
    private int memberId;
    /**
     * Id of the publiship found for publisherId; it is sent with every batch edit.
     */
    private int publishipId;
    private SavedCCAdapter adapter;

    /**
     * Maps each content string to its server id, so an entry is identified by its text. When two
     * saved rows share the same text, the row read later wins, which with the newest-first sort is
     * the oldest one.
     */
    private Map<String, Integer> serverIdMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_saved_cc);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Missing extras fall back to type 1 and publisherId -1.
        type = getIntent().getIntExtra("type", 1);
        publisherId = getIntent().getIntExtra("publisherId", -1);
        publishipId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).id;
        memberId = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).getMemberIdWithCheck();

        // The title and the add-button text depend on type and, for type 1 only, on the network
        // value: 5 and 4 pick their own strings, and any other value picks the caption strings.
        int network = AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork();
        mToolbar.setTitle(type == 1 ? (network == 5 ?
                R.string.saved_desc : (network == 4 ? R.string.saved_tweet :
                R.string.saved_caption)) : (type == 2 ? R.string.first_comment_saved : R.string.saved_title));
        mToolbar.setBackIconOnClickListener(view -> finish());
        mToolbar.setRightTextOnClickListener(view -> {
            onSelect();
        });
        addTv.setText(getString(type == 1 ? (network == 5 ?
                R.string.add_new_desc : (network == 4 ? R.string.add_new_caption_tw : R.string.add_new_caption)) :
                type == 2 ?
                R.string.add_new_comment : R.string.add_new_title));

        serverIdMap = new HashMap<>();

        // Saved entries are read newest first, so the list opens with the most recent one. The
        // IGTVTitleData query also filters on its own type field being 2.
        Realm realm = Realm.getDefaultInstance();
        List<String> values = new ArrayList<>();
        if (type == 1) {
            List<CaptionSavedData> dataList = realm.where(CaptionSavedData.class)
                    .equalTo("publisherId", publisherId)
                    .sort("saveTime", Sort.DESCENDING).findAll();
            for (CaptionSavedData data : dataList) {
                values.add(data.getContent());
                serverIdMap.put(data.getContent(), data.getServerId());
            }
        } else if (type == 2) {
            List<CommentSaved> dataList1 = realm.where(CommentSaved.class)
                    .equalTo("publisherId", publisherId)
                    .sort("saveTime", Sort.DESCENDING).findAll();
            for (CommentSaved data : dataList1) {
                values.add(data.getContent());
                serverIdMap.put(data.getContent(), data.getServerId());
            }
        } else if (type == 3) {
            List<IGTVTitleData> dataList2 = realm.where(IGTVTitleData.class)
                    .equalTo("publisherId", publisherId)
                    .equalTo("type", 2)
                    .sort("saveTime", Sort.DESCENDING).findAll();
            for (IGTVTitleData data : dataList2) {
                values.add(data.getContent());
                serverIdMap.put(data.getContent(), data.getServerId());
            }
        }
        // Defaults are matched on this screen's type, so the adapter only gets default contents
        // for the same kind of entry.
        List<UserDefaultCC> defaultData = realm.where(UserDefaultCC.class)
                .equalTo("publisherId", publisherId)
                .equalTo("type", type)
                .findAll();
        ArrayList<String> defaultArray = new ArrayList<>();
        for (UserDefaultCC data : defaultData) {
            defaultArray.add(data.getContent());
        }
        // The Realm is closed only after the content strings are copied into plain lists, because
        // managed results can't be read once the instance is closed.
        realm.close();

        adapter = new SavedCCAdapter(this, values, defaultArray);
        mRV.setAdapter(adapter);
        mRV.setHasFixedSize(true);
        addEmptyView();
        // Each editor is started with REQ_ADD_NEW and a null first value; a type outside 1 to 3
        // makes the button do nothing.
        addTv.setOnClickListener(v -> {
            if (type == 1) {
                AddCaptionActivity.startPage(this, REQ_ADD_NEW, null, publisherId, 0);
            } else if (type == 2) {
                AddCommentActivity.startPage(this, REQ_ADD_NEW, null, publisherId, 0);
            } else if (type == 3) {
                AddIGTVTitleActivity.startPage(this, REQ_ADD_NEW, null, publisherId, 0);
            }
        });
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_caption, (ViewGroup) mRV.getParent(), false);
        TextView textView = emptyView.findViewById(R.id.tv_text);
        textView.setText(R.string.text_empty);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Only entries the adapter reports as changed are sent, each paired with its new default flag.
     * With no changes, the screen closes without a request and without RESULT_OK.
     */
    private void onSelect() {
        ArrayList<Pair<String, Boolean>> data = adapter.getChangedContent();
        if (data.size() == 0) {
            backContent(false);
            return;
        }

        List<UserContentBean> selected = new ArrayList<>();
        for (Pair<String, Boolean> pair : data) {
            UserContentBean bean = new UserContentBean();
            // The server id is looked up in serverIdMap by the content text; the remaining flags
            // are the same for every bean.
            bean.id = serverIdMap.get(pair.first);
            bean.publishipId = publishipId;
            bean.content_type = type;
            bean.content = pair.first;
            bean.is_default = pair.second;
            bean.is_saved = true;
            bean.is_history = false;
            bean.is_default_on = true;
            selected.add(bean);
        }

        editDefaultCC(selected);
    }

    private void editDefaultCC(List<UserContentBean> selected) {
        UserContentApi service = ApiService.get().retrofit().create(UserContentApi.class);

        Completable observable;
        // A positive memberId sends the edit through the member endpoint; otherwise the plain one
        // is used.
        if (memberId > 0) {
            observable = service.member_editUserContentBat(memberId, publishipId, selected);
        } else {
            observable = service.editUserContentBat(publishipId, selected);
        }
        // The first subscribeOn puts the network call on the io scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe run on the main thread, where showLoading
        // can touch views.
        add(observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    // Success finishes with RESULT_OK; on error the loading view is hidden and the
                    // screen stays open.
                    backContent(true);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));

    }

    /**
     * RESULT_OK is set only when changed is true; otherwise the caller sees the default cancelled
     * result.
     */
    private void backContent(boolean changed) {
        if (changed) {
            setResult(RESULT_OK);
        }
        finish();
    }

    public static void startPage(Fragment fragment, int requestCode, int type, int publisherId) {
        Intent intent = new Intent(fragment.getActivity(), SavedCCActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("publisherId", publisherId);
        // The result is delivered to the fragment's onActivityResult, not to the hosting
        // activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == REQ_ADD_NEW) {
            // The extra key follows type: caption for 1, comment for 2, and igtv_title for any
            // other type. serverId defaults to 0 when it is absent.
            String content = intent.getStringExtra(type == 1 ? "caption" :
                    (type == 2 ? "comment" : "igtv_title"));
            int serverId = intent.getIntExtra("serverId", 0);
            serverIdMap.put(content, serverId);
            // Removing before inserting at index 0 moves an existing entry to the top instead of
            // listing it twice, and addSelect marks it as selected.
            adapter.getData().remove(content);
            adapter.getData().add(0, content);
            adapter.addSelect(content);
            adapter.notifyDataSetChanged();

            // Type 3 is stored as an IGTV title; types 1 and 2 go to saveCaptionOrComment, whose
            // flag is true only for captions.
            if (type != 3) {
                Utility.saveCaptionOrComment(content, type == 1, publisherId, serverId);
            } else {
                Utility.saveIGTVTitle(content, publisherId, serverId);
            }
        }
    }
}
