package cn.eldalio.workplan.main.question

/** One FAQ entry: its group (e.g. "入门"), the question and the answer ("<br>" marks a line break). */
data class QuestionModel(val module: String, val question: String, val answer: String)
