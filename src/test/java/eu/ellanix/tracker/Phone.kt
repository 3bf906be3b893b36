package eu.ellanix.tracker

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import healthconnect.ShadowHealthConnectManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystem
import java.io.File
import java.time.Duration

/**
 * Plays the phone and its user around MainActivity: taps and types through Compose's test API,
 * answers permission requests, feeds location fixes, runs the services the app starts as Android
 * would, and plays the browser's part of the sign-in. The start command (Launcher) and the tests
 * drive the app through it.
 */
private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

class Phone {
    private val app = (appContext as Application).also {
        // Animations off, as in a phone's developer options: endless ones never let the clock settle.
        Settings.Global.putFloat(it.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        shadowOf(it.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 85)
    }
    private val scenario = ActivityScenario.launch(MainActivity::class.java)
    private var service: ServiceController<LocationService>? = null
    private var lastPage: String? = null
    /** The permission request that Android shows (it refuses a second one while one is open). */
    private var permissionRequest: Intent? = null
    /** The battery-optimisation request that the app opened last, until the user answers it. */
    var batteryRequest: Intent? = null
        private set

    init { settle(1500) }

    /** Lets the app's main thread, its background work and the services it started run for a while. */
    fun settle(realMillis: Long = 600) {
        val end = System.currentTimeMillis() + realMillis
        do {
            // Frames are due every 16 ms on Robolectric's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                val running = service ?: Robolectric.buildService(LocationService::class.java, intent).create().also { service = it }
                running.withIntent(intent).startCommand(0, 1)
                if (shadowOf(running.get()).isStoppedBySelf) { running.destroy(); service = null }
            }
            scenario.onActivity { activity ->
                while (true) opened((shadowOf(activity).nextStartedActivityForResult ?: break).intent)
            }
            while (true) opened(shadowOf(app).nextStartedActivity ?: break)
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Keeps what the app opened: a permission or battery request, or a page in the browser. */
    private fun opened(intent: Intent) {
        when (intent.action) {
            REQUEST_PERMISSIONS -> permissionRequest = intent
            Intent.ACTION_VIEW -> lastPage = intent.dataString
            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS -> batteryRequest = intent
        }
    }

    /** The merged semantics nodes on the screen, in order. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> {
        var root: ViewRootForTest? = null
        fun find(view: View) {
            if (view is ViewRootForTest) root = view else if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        scenario.onActivity { find(it.window.decorView) }
        val all = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { all += node; node.children.forEach(::walk) }
        checkNotNull(root).measureAndLayoutForTest()
        walk(root!!.semanticsOwner.rootSemanticsNode)
        return all
    }

    private fun SemanticsNode.says(label: String) =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label)

    /** Settles until [done] holds (15 s of real time at most): background work takes its time. */
    fun until(done: Phone.() -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) settle(100)
        return done()
    }

    /** What [find] finds, waiting for it as [until] does; null if it never comes. */
    private fun <T : Any> waitFor(find: () -> T?): T? {
        var found: T? = null
        until { found = find(); found != null }
        return found
    }

    fun type(label: String, text: String) {
        val field = waitFor { nodes().firstOrNull { it.says(label) && SemanticsActions.SetText in it.config } }
        checkNotNull(field) { "no field: $label on ${screen()}" }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    /** The enabled control that says [label], or else the first control after that text (a switch beside its label). */
    private fun control(label: String): SemanticsNode? {
        val all = nodes()
        val text = all.indexOfFirst { it.says(label) }
        if (text < 0) return null
        val node = all.firstOrNull { it.says(label) && SemanticsActions.OnClick in it.config }
            ?: all.drop(text + 1).firstOrNull { SemanticsActions.OnClick in it.config }
        return node?.takeIf { SemanticsProperties.Disabled !in it.config }
    }

    fun tap(label: String) {
        checkNotNull(waitFor { control(label) }) { "nothing to tap: $label on ${screen()}" }.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    /** Shows [content] in place of the app's own, as MainActivity's content. */
    fun show(content: @Composable () -> Unit) = scenario.onActivity { it.setContent(content = content) }.also { settle() }

    fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }.also { settle() }

    /**
     * Answers the permission request that Android shows, if it asks for [permission]; granting
     * also lets the app hold it.
     */
    fun answer(permission: String, grant: Boolean) {
        val name = if ('.' in permission) permission else "android.permission.$permission"
        if (grant) shadowOf(app).grantPermissions(name) else shadowOf(app).denyPermissions(name)
        val request = permissionRequest
        val names = request?.getStringArrayExtra(PERMISSION_NAMES)
        if (names != null && name in names) {
            permissionRequest = null
            val results = names.map { if (app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED) 0 else -1 }
            val result = Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results.toIntArray())
            scenario.onActivity { shadowOf(it).receiveResult(request, Activity.RESULT_OK, result) }
        }
        settle()
    }

    /**
     * The user answers the battery-optimisation request: [allow] exempts the package it names. The
     * request closes and MainActivity is paused and resumed, as when the system dialog closes.
     */
    fun battery(allow: Boolean) {
        val request = checkNotNull(batteryRequest) { "no battery optimisation request is open" }
        batteryRequest = null
        if (allow) shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(request.data!!.schemeSpecificPart, true)
        scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        settle()
    }

    fun fix(provider: String, lat: Double, lng: Double, speed: Float = 0f, accuracy: Float = 5f) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(provider).apply {
            latitude = lat; longitude = lng; this.speed = speed; this.accuracy = accuracy
            time = ShadowSystem.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        settle()
    }

    fun browser(user: String, password: String) {
        browserSignIn(checkNotNull(waitFor { lastPage }) { "no page was opened" }, user, password)
        settle()
    }

    /** Lets [seconds] pass on the phone's clock. */
    fun pass(seconds: Long) {
        repeat(seconds.toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); settle(250) }
        settle()
    }

    /** The texts and content descriptions on the screen, in order. */
    fun screen(): List<String> {
        val lines = mutableListOf<String>()
        for (node in nodes()) {
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { lines += "[$it]" }
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { lines += "\"$it\"" }
        }
        return lines
    }

    fun shot(file: String) = scenario.onActivity { activity ->
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun shown(): Notification? = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)

    fun notification(): String? = shown()?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /** Taps the notification's action [title]; the service command it starts runs as Android would. */
    fun press(title: String) {
        checkNotNull(shown()?.actions?.firstOrNull { it.title == title }) { "no action $title in the notification" }.actionIntent.send()
        settle()
    }

    /** One line of a steps file (README); prints what `show` and `notification` ask for. */
    fun step(line: String) {
        val (word, rest) = (line.trim().split(" ", limit = 2) + "").let { it[0] to it[1] }
        val args = rest.split(" ").filter { it.isNotEmpty() }
        when (word) {
            "type" -> type(rest.substringBefore("="), rest.substringAfter("="))
            "tap" -> tap(rest)
            "back" -> back()
            "grant", "deny" -> answer(rest, word == "grant")
            "gps" -> fix(LocationManager.GPS_PROVIDER, args[0].toDouble(), args[1].toDouble(), args.getOrNull(2)?.toFloat() ?: 0f)
            "network" -> fix(LocationManager.NETWORK_PROVIDER, args[0].toDouble(), args[1].toDouble(), accuracy = args.getOrNull(2)?.toFloat() ?: 5f)
            "browser" -> browser(args[0], args[1])
            "wait" -> pass(args[0].toLong())
            "walk" -> ShadowHealthConnectManager.recordSteps(args[0].toLong())
            "show" -> println("-- screen\n" + screen().joinToString("\n"))
            "shot" -> shot(rest)
            "notification" -> println("-- notification: ${notification()}" + shown()?.actions.orEmpty().joinToString("") { " [${it.title}]" })
            "press" -> press(rest)
            "battery" -> battery(when (rest) { "allow" -> true; "deny" -> false; else -> error("unknown step: $line") })
            "provider" -> shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(args[0], args[1] == "on").also { settle() }
            else -> error("unknown step: $line")
        }
    }
}
