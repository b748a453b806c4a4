/*
 * Builds a comparator that sorts option values by the index reported for each in options.
 */
package cn.eldalio.workplan.ui.component.form

import cn.eldalio.workplan.util.SelectDO
import cn.eldalio.workplan.util.SelectUtil

/**
 * Subtracts the indices from SelectUtil.getDefaultIdx, so indices 3 and 1 give 2 and m sorts after
 * n.
 */
internal fun OptionIndexComparator(
    options: List<SelectDO>,
): (String, String) -> Int = { m: String, n: String ->
    SelectUtil.getDefaultIdx(options, m) -
            SelectUtil.getDefaultIdx(options, n)
}
