package cn.eldalio.workplan.main

/**
 * Compile stand-in (widget branch): the widgets only name MainActivity as the activity a tap opens.
 * The real one is src/main/java/cn/eldalio/workplan/main/MainActivity.kt; when it joins the build this
 * class clashes with it, and this file and the pom's "standin" fileset go.
 */
class MainActivity : androidx.activity.ComponentActivity()
