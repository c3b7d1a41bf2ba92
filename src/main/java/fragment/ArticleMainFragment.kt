/*
 * Shows one tab of articles. The tab's request is built from the fragment arguments, fetched once
 * per view through the article repository, and then listed. Every action (open, delete, add) goes
 * to the host activity, which must implement ArticleActionHandler or the cast fails. A delete
 * removes a row only when the shared view model's deleted value reports that position, so the list
 * follows what the activity decides.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClientImpl
import brinoria.jobs.career.jobslibrary.R
import com.brinoria.jobslibrary.article_activity.ArticleMainActivity
import com.brinoria.jobslibrary.article_models.ArticleItem
import com.brinoria.jobslibrary.article_models.ArticleOnClick
import com.brinoria.jobslibrary.article_models.ArticleRequestParams
import kotlinx.coroutines.launch
import listener.ArticleActionHandler
import repository.ArticleApiRepositoryImpl

/**
 * One article tab: the list that the tab's link ("posturl" with the "dataclass" fields) returns.
 * A tap opens the article; on the user's own tab ("myarticle") each article can be deleted, and
 * "Add" writes a new one. The screen (an ArticleActionHandler) carries the actions out.
 */
class ArticleMainFragment : Fragment() {
    private val articles = ArrayList<ArticleItem>()
    private lateinit var list: RecyclerView
    private lateinit var emptyText: TextView
    /**
     * The tab name from the request params; "myarticle" turns on the delete buttons and deletion
     * updates.
     */
    private var tab = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.article_fragment_main, container, false)
        list = view.findViewById(R.id.article_list)!!
        emptyText = view.findViewById(R.id.article_empty)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = ArticleListAdapter()
        val link = ArticleOnClick()
        link.url = requireArguments().getString("posturl") ?: ""
        // A missing or null argument falls back to default params, and the tab then takes the
        // default's value.
        link.params = requireArguments().getSerializable("dataclass") as ArticleRequestParams? ?: ArticleRequestParams()
        tab = link.params.tab
        view.findViewById<View>(R.id.add_article_btn)!!.setOnClickListener {
            (requireActivity() as ArticleActionHandler).onArticleAction(null, "addarticle", tab)
        }
        // Observed with the view's lifecycle, so a recreated view does not add a second observer.
        // Only the user's own tab reacts, and positions outside the list are ignored, so a stale
        // report cannot make removeAt throw.
        ArticleMainActivity.viewModel.deleted.observe(viewLifecycleOwner) { position ->
            if (tab == "myarticle" && position in articles.indices) {
                articles.removeAt(position)
                list.adapter!!.notifyItemRemoved(position)
                emptyText.visibility = if (articles.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        // Runs in the view's lifecycle scope, so the load is cancelled if the view is destroyed
        // first; any thrown error is treated like an empty reply.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = try {
                ArticleApiRepositoryImpl(ApiClientImpl.getInstance(requireContext())).list(link)
            } catch (e: Exception) {
                null
            }
            // The list is replaced, not appended to, and cleared even on failure, so no old
            // articles remain.
            articles.clear()
            if (response != null && response.isSuccessful) {
                articles.addAll(response.body() ?: emptyList())
            }
            emptyText.visibility = if (articles.isEmpty()) View.VISIBLE else View.GONE
            list.adapter!!.notifyDataSetChanged()
        }
        return view
    }

    inner class ArticleListAdapter : RecyclerView.Adapter<ArticleListAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById<TextView>(R.id.article_title)!!
            val company: TextView = view.findViewById<TextView>(R.id.article_company)!!
            val description: TextView = view.findViewById<TextView>(R.id.article_description)!!
            val likes: TextView = view.findViewById<TextView>(R.id.article_likes)!!
            val delete: View = view.findViewById<View>(R.id.article_delete)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.article_item, parent, false))

        override fun getItemCount(): Int = articles.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val article = articles[position]
            holder.title.text = article.title
            holder.company.text = article.companyName
            holder.description.text = article.description
            holder.likes.text = "${article.like} likes"
            holder.delete.visibility = if (tab == "myarticle") View.VISIBLE else View.GONE
            // The row's position is read at click time and sent as text in the third argument; the
            // matching removal comes back through the deleted observer.
            holder.delete.setOnClickListener {
                (requireActivity() as ArticleActionHandler).onArticleAction(article.onClick, "delete", "${holder.bindingAdapterPosition}")
            }
            // A tap opens the article through the host, with the tab name as the third argument.
            holder.itemView.setOnClickListener {
                (requireActivity() as ArticleActionHandler).onArticleAction(article.onClick, "fullview", tab)
            }
        }
    }
}
