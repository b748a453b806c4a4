/*
 * Supplies a fixed list of question-and-answer entries, each with a category, question and answer,
 * built in memory rather than fetched through api. Construction calls reload, which launches a
 * coroutine that copies the repository's sid into oldSid and then calls reloadData to fill
 * questions. initModel sets currentModule once, guarded by the inited flag.
 */
package cn.eldalio.workplan.main.question

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import cn.eldalio.workplan.api.BaseApi
import cn.eldalio.workplan.hilt.respo.BaseRepository
import cn.eldalio.workplan.module.base.vm.BaseViewModel
import cn.eldalio.workplan.util.oneLine
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 问题数据来源
 *
 */
class QuestionViewModel @Inject constructor(
    val baseRepository: BaseRepository,
    val api: BaseApi
) : BaseViewModel() {
    /**
     * Compose state, so composables that read it recompose when initModel changes it; it stays
     * empty until then.
     */
    var currentModule by mutableStateOf("")
    /**
     * A plain list rather than snapshot state, so adding entries does not by itself trigger
     * recomposition.
     */
    var questions: MutableList<QuestionModel> = ArrayList()

    override val repository: BaseRepository
        get() = baseRepository

    override fun reload() {
        viewModelScope.launch {
            oldSid = baseRepository.sid
            reloadData()
        }
    }

    init {
        // Runs after the property initializers above, because Kotlin runs them in declaration
        // order, so questions already exists when reloadData fills it.
        reload()
    }
    override fun reloadData(dataChanged: Boolean) {
        // The emptiness check makes repeated reloads add nothing: the first call adds six entries,
        // and later calls leave those six in place whatever dataChanged is.
        if (questions.isEmpty()) {
            questions.add(
                QuestionModel(
                    "入门",
                    "关于我们？",
                    "一个致力于开发工具软件的公司，让用户能真正体验到技术带来的便捷性"
                )
            )
            questions.add(
                QuestionModel(
                    "入门",
                    "极简排班适合哪些人用？",
                    "如果你上班不规律，时而上班次1，时而上班次2，那么恭喜你，非常适合使用极简排班APP来规划你的排班"
                )
            )
            questions.add(
                QuestionModel(
                    "入门",
                    "极简排班如何使用？",
                    oneLine(
                        """
                第一步：添加自定义班次，如早班，晚班，并设置好上下班时间<br>
                第二步：添加周期排班，如果你的班次在以某一个周期在循环排班，那么你只要建立这一周期的排班情况，就可以通过首页周期排班功能循环设置排班了<br>
                第三步：首页进行排班，用户既可以自定义排班，也可以周期排班<br>
                第四步：设置提醒，基于班次设置提醒
            """
                    )
                )
            )
            questions.add(
                QuestionModel(
                    "入门",
                    "用户排班数据存储在哪里？",
                    "您的排班信息，安全又私密。我们承诺，所有的排班数据仅存储于您的个人设备上，不会上传至任何服务器。这意味着，即使我们的服务器遇到任何问题，您的排班信息也安全无忧，确保您享受流畅无忧的APP体验。"
                )
            )
            questions.add(
                QuestionModel(
                    "入门",
                    "为什么你们不做云备份？",
                    "开发者认为只有数据掌握在用户自己手里，对用户才是负责任的，这样既保证了用户数据的安全性，也避免开发者服务器遭受攻击，导致用户无法访问APP，影响用户正常操作"
                )
            )
            questions.add(
                QuestionModel(
                    "入门",
                    "后续有哪些开发规划？",
                    oneLine(
                        """1.支持分享和导入排班<br>"""
                    )
                )
            )
        }
    }

    fun initModel(module: String) {
        // Only the first call takes effect: initModel("a") followed by initModel("b") leaves
        // currentModule as "a".
        if (inited) return
        inited = true
        currentModule = module
    }

}
