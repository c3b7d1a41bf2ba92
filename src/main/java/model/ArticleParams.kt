package model

/** An article's link as the lists hand it to the full view. */
typealias ArticleParams = com.brinoria.jobslibrary.article_models.ArticleOnClickX
