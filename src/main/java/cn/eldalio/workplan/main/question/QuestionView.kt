/*
 * Shows the FAQ answers of one group. The group comes from the navigation arguments and is handed
 * to the view model, which supplies all the questions. The page lists only those in the current
 * group.
 */
package cn.eldalio.workplan.main.question

import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.nav.PageView

/**
 * 常见问题：the questions of one group (arguments "module", default "入门").
 */
@Composable
fun QuestionView(navHostController: NavHostController, arguments: Bundle?) {
    val viewModel = hiltViewModel<QuestionViewModel>()
    // Runs on every recomposition; the view model keeps the group in currentModule, which the
    // filter below reads.
    viewModel.initModel(arguments?.getString("module") ?: "入门")
    PageView(navHostController, "常见问题解答") {
        viewModel.questions.filter { it.module == viewModel.currentModule }.forEach {
            GroupView {
                Text(it.question, fontWeight = FontWeight.Bold, fontSize = 15.sp)
                // The answers mark line breaks with "<br>", which Text would show literally, so
                // each one becomes a newline.
                Text(it.answer.replace("<br>", "\n"), Modifier.padding(top = 6.dp), fontSize = 13.sp, lineHeight = 20.sp)
            }
        }
    }
}
