/*
 * Orders imported works so that those whose name contains "夜" come before the rest, while all
 * other pairs compare equal.
 */
package cn.eldalio.workplan.module.schedule.views.service

import cn.eldalio.workplan.module.schedule.model.ImportWorkDO

// Works whose name contains "夜" come first
private class ParseRecognizeResultComparator : Comparator<ImportWorkDO> {
    /**
     * The arguments are swapped, so if only o matches, compareValues(0, 1) is negative and o sorts
     * first.
     */
    override fun compare(o: ImportWorkDO, o1: ImportWorkDO): Int =
        compareValues(if (o1.name.contains("夜")) 1 else 0, if (o.name.contains("夜")) 1 else 0)

}
