package cn.eldalio.workplan.hilt

/** The application; Hilt_HiltApplication builds the Dagger component (HiltApplication_HiltComponents). */
class HiltApplication : Hilt_HiltApplication()
