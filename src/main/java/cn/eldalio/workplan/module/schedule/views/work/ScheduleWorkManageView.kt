/*
 * Shows the shift management screen: a scrollable list of shifts from ScheduleWorkViewModel,
 * buttons to add a shift or import by photo, and a sort dialog. Each list row and the add button
 * open the WorkEdit route and pass the shift as a JSON string under the "model" key, not as an
 * object. Sorting is driven by the view model's formType. The sort link sets it to a SORT action,
 * which shows the dialog, and finishing or closing the dialog resets it to a default FormType,
 * which hides it again.
 */
package cn.eldalio.workplan.module.schedule.views.work

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import cn.eldalio.workplan.main.navigateTo
import cn.eldalio.workplan.model.FormType
import cn.eldalio.workplan.module.schedule.model.ScheduleWork
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel
import cn.eldalio.workplan.ui.component.form.GroupView
import cn.eldalio.workplan.ui.component.form.SortDialogView
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.ui.component.nav.EmptyDataView
import cn.eldalio.workplan.ui.component.nav.SmallTipText
import cn.eldalio.workplan.ui.component.nav.TwoColumnView
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.radius
import com.alibaba.fastjson2.JSON

@Composable
fun ScheduleWorkManageView(navHostController: NavHostController) {
    // hiltViewModel returns the same instance across recompositions, so the list and formType live
    // there rather than in local state.
    val model: ScheduleWorkViewModel = hiltViewModel()
    // This runs on every recomposition of the screen, not only when it is first shown.
    model.tryReload("ScheduleWorkManageView")

    // Box draws its children in order, so the sort dialog declared after the Column is drawn over
    // the list.
    Box(contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 80dp bottom padding leaves empty space under the last control when the content
            // is scrolled to the end.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // An empty list shows a placeholder instead, while the add and import buttons
                // below stay visible in both cases.
                if(model.datalist.isNotEmpty()) {
                    model.datalist.forEach { item ->
                        GroupView(
                            Modifier.clickable {
                                // The edit screen gets the tapped shift as a JSON string, so it
                                // has to parse the "model" argument back into a ScheduleWork.
                                navHostController.navigateTo(ScheduleRouter.WorkEdit.route, bundleOf("model" to JSON.toJSONString(item)))
                            },
                            left = 15.dp,
                        ) {
                            TwoColumnView(content = workTwoColumnContent(item))
                        }
                    }
                } else {
                    EmptyDataView("暂无班次")
                }
                // Both buttons take weight(1f), so they share the width equally, with a 10dp Blank
                // between them.
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top){
                    Row(horizontalArrangement = Arrangement.Center,verticalAlignment = Alignment.CenterVertically,modifier = Modifier
                        .weight(1f)
                        .height(50.dp)
                        .radius(10.dp)
                        .clickable {
                            // Adding reuses the edit route, passing a default-constructed
                            // ScheduleWork instead of an existing one.
                            navHostController.navigateTo(ScheduleRouter.WorkEdit.route, bundleOf("model" to JSON.toJSONString(ScheduleWork())))
                        }.background(MaterialTheme.colorScheme.surface)) {
                        Text("添加班次", )
                    }
                    Blank(10.dp)
                    Row(horizontalArrangement = Arrangement.Center,verticalAlignment = Alignment.CenterVertically,modifier = Modifier
                        .weight(1f)
                        .height(50.dp)
                        .radius(10.dp)
                        .clickable {
                            // The import route is opened with an empty bundle, so it gets no
                            // shift.
                            navHostController.navigateTo(ScheduleRouter.PhotoImport.route, bundleOf())
                        }.background(MaterialTheme.colorScheme.surface)) {
                        Text("拍照导入")
                    }
                }
                // The sort link appears only with two or more shifts, since a single shift has no
                // order to change.
                if(model.datalist.size > 1) {
                    CenterRow(paddingTop = 10.dp) {
                        SmallTipText(text = "班次排序") {
                            // Changing formType makes the screen recompose, and isSort() then
                            // shows the dialog below.
                            model.formType = FormType(
                                FormType.Action.SORT
                            )
                        }
                    }
                }
            }
        }
        if (model.formType.isSort()) {
            SortDialogView(
                title = "班次排序",
                list = model.datalist.map {
                    // The dialog gets each shift's toSelect() form in the current list order.
                    // onFinish hands the result to doSort before resetting formType closes the
                    // dialog.
                    it.toSelect()
                },
                onFinish = {
                    model.doSort(it)
                    model.formType = FormType()
                },
                onClose = {
                    model.formType = FormType()
                }
            )
        }
    }
}

// One row of the shift list: the shift and its time.
internal fun workTwoColumnContent(item: ScheduleWork): @Composable () -> Unit = {
    WorkItemView(item)
    WorkTimeView(item)
}
