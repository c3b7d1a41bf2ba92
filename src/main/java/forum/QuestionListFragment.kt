/*
 * Loads forum questions from the server into a list, and a tap opens a question's full view; each
 * subclass sets mine to choose everyone's posts or the user's own. Each load builds a Retrofit
 * client whose AuthInterceptor adds the user's identity, runs the call in the fragment's lifecycle
 * scope, and then replaces the whole list. A counter shared by every instance turns the one-shot
 * QUESTIONADD preference into one reload for each tab.
 */
package forum

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.PreferenceStore
import brinoria.jobs.career.jobslibrary.R
import com.brinoria.jobslibrary.forum_activity.Forum_PostQuestions
import com.brinoria.jobslibrary.forum_activity.Forum_QustionFullview
import forumapi.AuthInterceptor
import forumapi.ForumApi
import forummodels.ForumQuestion
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A tab of the forum: the questions from the server (everyone's, or the user's own with an edit
 * button), newest first; a tap opens the question with its answers, and "Post" writes a new one.
 * The list reloads when the post screen reports a new or edited question (QUESTIONADD).
 */
abstract class QuestionListFragment : Fragment() {
    /**
     * Fixed per subclass; it picks the endpoint, whether the edit button shows, and the page
     * values sent to the full view.
     */
    abstract val mine: Boolean
    /**
     * Starts equal to the shared counter, so a new tab does not reload on its first resume;
     * onCreateView has already loaded it.
     */
    private var seenAddVersion = addVersion
    private val questions = ArrayList<ForumQuestion>()
    private lateinit var list: RecyclerView
    private lateinit var emptyText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.forum_question_list, container, false)
        list = view.findViewById(R.id.question_list)!!
        emptyText = view.findViewById(R.id.question_empty)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = QuestionAdapter()
        view.findViewById<View>(R.id.post_question_btn)!!.setOnClickListener {
            startActivity(Intent(requireContext(), Forum_PostQuestions::class.java))
        }
        load()
        return view
    }

    override fun onResume() {
        super.onResume()
        val prefs = PreferenceStore()
        // The first tab that resumes clears the flag and bumps the counter. For example, both tabs
        // have seen 0, and a post sets the flag. The visible tab bumps the counter to 1 and
        // reloads. The other tab still holds 0, so it reloads on its next resume even though the
        // flag is already back to 0.
        if (prefs.getInt(requireContext(), "QUESTIONADD") == 1) {
            prefs.putInt(requireContext(), "QUESTIONADD", 0)
            addVersion++
        }
        if (seenAddVersion != addVersion) {
            seenAddVersion = addVersion
            load()
        }
    }

    private companion object {
        // Counts QUESTIONADD reports seen by any tab, so every tab reloads once per report.
        var addVersion = 0
    }

    private fun load() {
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(requireContext())).build()
        val api = Retrofit.Builder().baseUrl("https://forum.example/api/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ForumApi::class.java)
        lifecycleScope.launch {
            val response = try {
                // The form fields are empty because the identity travels as query parameters from
                // the interceptor; a thrown network error becomes null.
                if (mine) api.yourPosts(HashMap()) else api.allPosts(HashMap())
            } catch (e: Exception) {
                null
            }
            // The list is cleared before refilling, so an error or a non-success reply leaves it
            // empty rather than stale.
            questions.clear()
            if (response != null && response.isSuccessful) {
                questions.addAll(response.body() ?: emptyList())
            }
            // A null response means the call threw, so the message points to the connection; a
            // failed or empty reply reads as no questions. The text is visible only when the list
            // is empty.
            emptyText.text = if (response == null) "Check your internet connection" else "No questions yet"
            emptyText.visibility = if (questions.isEmpty()) View.VISIBLE else View.GONE
            list.adapter!!.notifyDataSetChanged()
        }
    }

    inner class QuestionAdapter : RecyclerView.Adapter<QuestionAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val company: TextView = view.findViewById<TextView>(R.id.question_company)!!
            val date: TextView = view.findViewById<TextView>(R.id.question_date)!!
            val text: TextView = view.findViewById<TextView>(R.id.question_text)!!
            val answers: TextView = view.findViewById<TextView>(R.id.question_answers)!!
            val edit: View = view.findViewById<View>(R.id.question_edit)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.forum_question_item, parent, false))

        override fun getItemCount(): Int = questions.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val question = questions[position]
            holder.company.text = question.companyName ?: ""
            holder.date.text = question.cdate ?: ""
            holder.text.text = question.forumContent ?: ""
            holder.answers.text = "${question.answerCount} answers"
            // The edit button is bound on both tabs but visible only on the user's own; it reopens
            // the post screen with the question's text, its id and the EDIT marker.
            holder.edit.visibility = if (mine) View.VISIBLE else View.GONE
            holder.edit.setOnClickListener {
                startActivity(Intent(requireContext(), Forum_PostQuestions::class.java)
                    .putExtra("QUESTION", question.forumContent)
                    .putExtra("FORUM_ID_QUESTION", question.forumId)
                    .putExtra("FROMEDIT", "EDIT"))
            }
            // Passes the question's fields to the full view, along with which tab opened it, both
            // as a page name and as 1 or 0.
            holder.itemView.setOnClickListener {
                startActivity(Intent(requireContext(), Forum_QustionFullview::class.java)
                    .putExtra("FORUMID", question.forumId)
                    .putExtra("QUESTION", question.forumContent)
                    .putExtra("ANSWERCOUNT", question.answerCount)
                    .putExtra("QCDATE", question.cdate)
                    .putExtra("PROFILEPIC", question.profilePic)
                    .putExtra("COMPANYNAME", question.companyName)
                    .putExtra("FROMPAGE", if (mine) "MYPOST" else "ALLPOST")
                    .putExtra("YOURPOST", if (mine) 1 else 0))
            }
        }
    }
}
