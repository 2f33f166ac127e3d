/*
 * Shows a titled screen that lists series templates. Once the view exists, it requests the list
 * from DevicesApi and shows a loading state while the request runs. It then builds a
 * SeriesTemAdapter over the result, or shows the error message if the request fails. Tapping a
 * card opens a page through CommonActivity, passing the template's id, details URL, title,
 * categories and live flag in a bundle.
 */
package com.evbevik.android.post.feature.home

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evbevik.android.post.bean.Message
import com.evbevik.android.post.bean.SeriesTemBean
import com.evbevik.android.post.feature.base.BaseFragment
import com.evbevik.android.post.feature.base.CommonActivity
import com.evbevik.android.post.network.ApiService
import com.evbevik.android.post.network.ErrorAction
import com.evbevik.android.post.network.api.DevicesApi
import com.evbevik.android.post.widget.TextToolbar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SeriesTemplateFragment : BaseFragment() {
  private lateinit var mToolbar: TextToolbar
  private lateinit var mRecyclerView: RecyclerView
  private var adapter: SeriesTemAdapter? = null
  private var mDatas: ArrayList<SeriesTemBean>? = null

  override fun initView(root: View) {
    mToolbar = root.findViewById(com.evbevik.android.post.R.id.uap3_toolbar)
    mRecyclerView = root.findViewById(com.evbevik.android.post.R.id.uap3_rv)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // mToolbar and mRecyclerView are lateinit, so initView must have assigned them before this
    // line runs.
    mToolbar.setTitle(com.evbevik.android.post.R.string.shopify)
    mToolbar.setBackIconOnClickListener { mActivity.onBackPressed() }
    getContent()
  }

  private fun showContent(datas: ArrayList<SeriesTemBean>) {
    // A new adapter is created on each successful load and replaces any earlier one on the
    // RecyclerView.
    adapter = SeriesTemAdapter(mActivity, datas) { bean: SeriesTemBean, pos: Int ->
      val bundle = Bundle()
      bundle.putInt("id", bean.id)
      bundle.putString("details_url", bean.details_url)
      bundle.putString("title", bean.title)
      bundle.putIntegerArrayList("category", bean.categories)
      bundle.putBoolean("is_live", bean.is_live)
      CommonActivity.startPage(this@SeriesTemplateFragment, 0, 7, bundle)
    }

    mRecyclerView.adapter = adapter
  }

  private fun getContent() {
    // The subscription is handed to add, and showLoading receives its Disposable.
    add(
      ApiService.get().retrofit()
        .create(DevicesApi::class.java)
        .seriesTemplate
        .subscribeOn(Schedulers.io())
        .doOnSubscribe { showLoading(null, it) }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
          { list: ArrayList<SeriesTemBean> ->
            hideLoading()
            // mDatas keeps its own copy, while the adapter is given the received list itself.
            mDatas = ArrayList(list)
            showContent(list)
          },
          object : ErrorAction() {
            override fun handle(message: Message) {
              hideLoading()
              showError(message.message)
            }
          }
        )
    )
  }

  override fun getLayout(): Int {
    return com.evbevik.android.post.R.layout.fragment_series_templates
  }
}
