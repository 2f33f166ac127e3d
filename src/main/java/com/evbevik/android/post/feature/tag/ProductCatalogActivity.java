/*
 * Lets the user choose one product catalog and saves the choice when leaving. It reads the
 * starting catalog id from the launching intent and fills a CatalogAdapter with catalogs fetched
 * for the current publisher. The progress bar is hidden whether that fetch succeeds or fails. On
 * back, a pick that differs from the starting id is sent to the server, and on success it is
 * returned to the caller as id and name extras before the page closes. Otherwise back acts as
 * usual.
 */
package com.evbevik.android.post.feature.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.fb.FBMessage;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.FBErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProductCatalogActivity extends BaseActivity {

    @BindView(R.id.product_catalog_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.product_catalog_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.product_catalog_loading)
    ProgressBar progressBar;
    private CatalogAdapter adapter;
   /**
    * Catalog id the page opened with. Back triggers an update only when the adapter's pick differs
    * from it.
    */
   private String originId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_product_catalog);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mToolbar.setBackIconOnClickListener(v->onBackPressed());

        // The key must match the one startPage writes. Without the extra, originId is null.
        originId=  getIntent().getStringExtra("currentCatalogId");
        adapter= new CatalogAdapter(this,originId);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

 fetchData();
    }

    private void fetchData(){
        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        // The request runs on an io thread, and both callbacks run on the main thread because they
        // touch views.
        add(ApiService.get().retrofit()
                .create(InstagramApi.class)
                .getProductCatalogs(publisher.socialUid, publisher.social_user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parent -> {
                    progressBar.setVisibility(View.GONE);
                    adapter.setNewData(parent.data);
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage error) {
                        progressBar.setVisibility(View.GONE);
                        error.showErrorDialog(ProductCatalogActivity.this);
                    }
                }));
    }

    private void updateCatalog(String id,String name){
        // The io subscribeOn sits nearest the request, so the call runs there. The later
        // main-thread subscribeOn makes the doOnSubscribe step, which shows the loading view, run
        // on the main thread.
        add(ApiService.get().retrofit()
                .create(InstagramApi.class)
                .updateProductCatalog(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                            showLoading(null, disposable);
                        }

                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () ->{
                            hideLoading();
                            Intent i=new Intent();
                            i.putExtra("id",id);
                            i.putExtra("name",name);
                            // The caller gets RESULT_OK with the chosen id and name only after the
                            // server accepted the update. On error the page stays open and shows
                            // the message.
                            setResult(RESULT_OK,i);
                            finish();
                        },
                        new ErrorAction() {
                            @Override
                            public void handle(Message error) {
                                hideLoading();
                                showError(error.message);
                            }
                        }
                ));
    }

    @Override
    public void onBackPressed() {
        String id= adapter.getCurrentCatalogId();

        // Example: opened with catalog A, the user taps B, so id is B and the update runs. If the
        // user taps A again or taps nothing, id stays A and the page closes normally. If the page
        // opened without an id, id stays null until a tap, and after that any tap counts as a
        // change.
        if(id!=null&&!id.equals(originId)){
            updateCatalog(id, adapter.getCurrentCatalogName());

        }else{
            super.onBackPressed();
        }
    }

    /**
     * Opens the page for a result under the given request code, passing the catalog id that starts
     * out marked.
     */
    public static void startPage(Activity activity, int code,String catalogId) {
        Intent i = new Intent(activity, ProductCatalogActivity.class);
        i.putExtra("currentCatalogId", catalogId);
        activity.startActivityForResult(i, code);
    }
}
