/*
 * Shows the shift plans held by SchedulePlanViewModel as a scrollable list, with an add row and,
 * when there are several plans, a sort link. Tapping a plan or the add row opens the plan edit
 * route and passes the plan as a fastjson2 JSON string under the bundle key "model". The sort link
 * sets the view model's formType to sort, which brings up an overlaid SortDialogView. The dialog's
 * submit hands the chosen order to doSort and then clears formType, and cancel only clears it.
 */
package cn.eldalio.workplan.module.schedule.views.plan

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
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.route.ScheduleRouter
import cn.eldalio.workplan.module.schedule.vm.SchedulePlanViewModel
import cn.eldalio.workplan.ui.component.form.SortDialogView
import cn.eldalio.workplan.ui.component.nav.CenterRow
import cn.eldalio.workplan.ui.component.nav.EmptyDataView
import cn.eldalio.workplan.ui.component.nav.LeadingHintView
import cn.eldalio.workplan.ui.component.nav.SmallTipText
import cn.eldalio.workplan.util.Blank
import cn.eldalio.workplan.util.radius
import com.alibaba.fastjson2.JSON

/**
 * 轮班计划管理
 */
@Composable
fun SchedulePlanManageView(navHostController: NavHostController){
    val model= hiltViewModel<SchedulePlanViewModel>()
    // This call runs every time the composable body recomposes, not only on first entry.
    model.tryReload("SchedulePlanManageView")
    // The sort dialog is declared after the content column inside this Box, so it is drawn on top
    // of the list.
    Box (contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 80dp bottom padding leaves empty space under the add row and sort link when the
            // list is scrolled to its end.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(bottom=80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // With no plans, a placeholder replaces the list, but the add row below is still
                // shown.
                if(model.datalist.isNotEmpty()){
                    model.datalist.forEach {
                        LeadingHintView(it.name)
                        PlanItemView(
                            plan=it,
                            Modifier.clickable{
                                // The edit screen must read the same "model" key and parse this
                                // JSON back into a SchedulePlan.
                                navHostController.navigateTo(ScheduleRouter.PlanEdit.route, bundleOf("model" to JSON.toJSONString(it)))
                            }
                        )
                        Blank(height=10.dp)
                    }
                }else{
                    EmptyDataView(text = "暂无轮班")
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .radius(10.dp)
                        .clickable {
                            // Adding passes a default-constructed SchedulePlan in the same key and
                            // format as editing, so both share one route and argument shape.
                            navHostController.navigateTo(ScheduleRouter.PlanEdit.route, bundleOf("model" to JSON.toJSONString(SchedulePlan())))
                        }
                        .background(MaterialTheme.colorScheme.surface),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Text(text="添加轮班")
                }
                // Sorting is offered only with two or more plans, since a single plan has no order
                // to change.
                if(model.datalist.size>1){
                    CenterRow(padding=10.dp){
                        SmallTipText(
                            text="轮班排序",
                            onClick = {
                                model.formType=FormType.sort()
                            }
                        )
                    }

                }
            }
        }
        // Both callbacks replace formType with a fresh FormType(), which makes this check false
        // and removes the dialog. Submit calls doSort first, so the new order is applied before
        // the dialog closes.
        if(model.formType.isSort()){
            SortDialogView("班次排序",
                model.datalist.map { it.toSelect() },
                onSubmit={select->
                    model.doSort(select)
                    model.formType= FormType()
                },
                onCancel = {
                    model.formType=FormType()
                }
            )
        }
    }
}
