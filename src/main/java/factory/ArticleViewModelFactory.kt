package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.ArticleApiRepositoryImpl
import viewmodel.ArticleViewModel

/** Builds the article screens' view model on the repository. */
class ArticleViewModelFactory(private val repository: ArticleApiRepositoryImpl) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ArticleViewModel(repository) as T
}
