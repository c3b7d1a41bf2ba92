package textutils

/** An extra or field that may be missing, as text: "" when it is. */
fun String?.cleaned(): String = this ?: ""
