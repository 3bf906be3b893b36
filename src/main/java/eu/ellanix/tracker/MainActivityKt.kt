@file:OptIn(InternalComposeApi::class)

package eu.ellanix.tracker

import android.content.Context
import android.os.Build
import androidx.compose.runtime.ChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.a_2
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.Saver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import d4.j0_2
import e1.c0_2
import l4.f_2
import n3.b_2
import n5.b0_2
import s0.p_2
import y.f0_2
import y.n0_2
import y.t4_2

// Fixed color schemes used when dynamic colors are not available (below API 31).
private val LightColors: ColorScheme =
    f0_2.f(
        a_2.b(4279592384L),
        p_2.c,
        a_2.b(4291945727L),
        a_2.b(4278197558L),
        0L,
        a_2.b(4283719537L),
        p_2.c,
        a_2.b(4292404216L),
        a_2.b(4279311403L),
        a_2.b(4285355896L),
        p_2.c,
        a_2.b(4294367743L),
        a_2.b(4280751153L),
        a_2.b(4294835455L),
        a_2.b(4279901214L),
        a_2.b(4294835455L),
        a_2.b(4279901214L),
        a_2.b(4292862699L),
        a_2.b(4282599246L),
        0L,
        0L,
        0L,
        a_2.b(4290386458L),
        a_2.b(4294957782L),
        a_2.b(4282449922L),
        a_2.b(4285757311L),
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        -122159088,
        15,
    )

private val DarkColors: ColorScheme =
    f0_2.c(
        a_2.b(4288596735L),
        a_2.b(4278202968L),
        a_2.b(4278208893L),
        a_2.b(4291945727L),
        0L,
        a_2.b(4290562011L),
        a_2.b(4280693057L),
        a_2.b(4282140504L),
        a_2.b(4292404216L),
        a_2.b(4292460004L),
        a_2.b(4282198344L),
        a_2.b(4283776863L),
        a_2.b(4294367743L),
        a_2.b(4279901214L),
        a_2.b(4293059302L),
        a_2.b(4279901214L),
        a_2.b(4293059302L),
        a_2.b(4282599246L),
        a_2.b(4291020751L),
        0L,
        0L,
        0L,
        a_2.b(4294948011L),
        a_2.b(4287823882L),
        a_2.b(4294957782L),
        a_2.b(4287467929L),
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        0L,
        -122159088,
        15,
    )

public fun TrackerTheme(
  darkTheme: Boolean,
  content: (Composer, Int) -> Unit,
  composer: Composer?,
  changed: Int,
  defaultMask: Int,
) {
  var useDarkTheme = darkTheme
  // Throws when composer is null; every later call relies on it.
  val composerImpl = composer!!
  composerImpl.startRestartGroup(265807401)
  // Bits 0xe of changed belong to darkTheme and bits 0x70 to content. A zero field means the
  // caller gave no answer, so it is worked out here: 4 if h() reports a change, else 2. Bit 0 of
  // defaultMask means darkTheme takes its default, so it is not compared.
  var dirty: Int =
      if ((changed and 0xe) == 0) {
        (if ((defaultMask and 1) == 0 && composerImpl.changed(useDarkTheme)) 4 else 2) or changed
      } else {
        changed
      }
  // Bit 1 of defaultMask marks content as defaulted, so its field is fixed at 0x30 and i() is
  // never asked.
  if ((defaultMask and 2) != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x70) == 0) {
    dirty = dirty or (if (composerImpl.changed(content)) 32 else 16)
  }
  // 0x5b picks bit 0 plus the low two bits of each parameter field. 18 is 2 (darkTheme) plus 16
  // (content), so this branch needs both fields to read "no change" and z() to hold. For example,
  // dirty 0x12 & 0x5b = 0x12 = 18.
  if ((dirty and 0x5b) == 18 && composerImpl.skipping) {
    composerImpl.skipToGroupEnd()
  } else {
    composerImpl.startDefaults()
    // With bit 0 of changed set and y() false, the default is not read again. darkTheme keeps the
    // value passed in, and only its dirty bits are cleared.
    if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
      composerImpl.skipToGroupEnd()
      if ((defaultMask and 1) != 0) {
        // The darkTheme field no longer reflects a caller value, so it is cleared rather than left
        // to claim a comparison.
        dirty = dirty and 0xe.inv()
      }
    } else if ((defaultMask and 1) != 0) {
      // Follow the system night mode by default
      useDarkTheme = (composerImpl.consume(LocalConfiguration).uiMode and 0x30) == 32
      dirty = dirty and 0xe.inv()
    }
    composerImpl.endDefaults()
    // Paired with endReplaceableGroup() after the scheme is chosen; the two must stay balanced whatever branch
    // runs.
    composerImpl.startReplaceableGroup(515268364)
    // API 31 and up take system colors, API 34 and up read each role resource on its own, and
    // older releases use the fixed schemes.
    val sdkInt = Build.VERSION.SDK_INT
    val colorScheme: ColorScheme =
        if (sdkInt >= 31) {
          // Dynamic colors taken from the system
          val context = composerImpl.consume(LocalContext)
          val colorResources = y.c0_2.a
          if (useDarkTheme) {
            // The android.R.color.system_* role resources used here exist only from API 34; API 31
            // to 33 go through the palette from b0_2.q instead.
            if (sdkInt >= 34) {
              val primary = colorResources.a(context, android.R.color.system_primary_dark)
              val onPrimary = colorResources.a(context, android.R.color.system_on_primary_dark)
              val primaryContainer = colorResources.a(context, android.R.color.system_primary_container_dark)
              val onPrimaryContainer = colorResources.a(context, android.R.color.system_on_primary_container_dark)
              // The fifth argument takes the light primary, the opposite theme's color, not the
              // dark one.
              val primaryLight = colorResources.a(context, android.R.color.system_primary_light)
              val secondary = colorResources.a(context, android.R.color.system_secondary_dark)
              val onSecondary = colorResources.a(context, android.R.color.system_on_secondary_dark)
              val secondaryContainer = colorResources.a(context, android.R.color.system_secondary_container_dark)
              val onSecondaryContainer = colorResources.a(context, android.R.color.system_on_secondary_container_dark)
              val tertiary = colorResources.a(context, android.R.color.system_tertiary_dark)
              val onTertiary = colorResources.a(context, android.R.color.system_on_tertiary_dark)
              val tertiaryContainer = colorResources.a(context, android.R.color.system_tertiary_container_dark)
              val onTertiaryContainer = colorResources.a(context, android.R.color.system_on_tertiary_container_dark)
              val background = colorResources.a(context, android.R.color.system_background_dark)
              val onBackground = colorResources.a(context, android.R.color.system_on_background_dark)
              val surface = colorResources.a(context, android.R.color.system_surface_dark)
              val onSurface = colorResources.a(context, android.R.color.system_on_surface_dark)
              val surfaceVariant = colorResources.a(context, android.R.color.system_surface_variant_dark)
              val onSurfaceVariant = colorResources.a(context, android.R.color.system_on_surface_variant_dark)
              // Arguments 21 and 22 take the light surface pair, again from the opposite theme.
              val surfaceLight = colorResources.a(context, android.R.color.system_surface_light)
              val onSurfaceLight = colorResources.a(context, android.R.color.system_on_surface_light)
              val outline = colorResources.a(context, android.R.color.system_outline_dark)
              val outlineVariant = colorResources.a(context, android.R.color.system_outline_variant_dark)
              val surfaceBright = colorResources.a(context, android.R.color.system_surface_bright_dark)
              val surfaceDim = colorResources.a(context, android.R.color.system_surface_dim_dark)
              val surfaceContainer = colorResources.a(context, android.R.color.system_surface_container_dark)
              val surfaceContainerHigh = colorResources.a(context, android.R.color.system_surface_container_high_dark)
              val surfaceContainerHighest =
                  colorResources.a(context, android.R.color.system_surface_container_highest_dark)
              val surfaceContainerLow = colorResources.a(context, android.R.color.system_surface_container_low_dark)
              val surfaceContainerLowest =
                  colorResources.a(context, android.R.color.system_surface_container_lowest_dark)
              // All arguments are positional. Swapping two lines moves a color into another role
              // with no compile error, because every value has the same type.
              f0_2.c(
                  primary,
                  onPrimary,
                  primaryContainer,
                  onPrimaryContainer,
                  primaryLight,
                  secondary,
                  onSecondary,
                  secondaryContainer,
                  onSecondaryContainer,
                  tertiary,
                  onTertiary,
                  tertiaryContainer,
                  onTertiaryContainer,
                  background,
                  onBackground,
                  surface,
                  onSurface,
                  surfaceVariant,
                  onSurfaceVariant,
                  colorResources.a(context, android.R.color.system_primary_dark),
                  surfaceLight,
                  onSurfaceLight,
                  0L,
                  0L,
                  0L,
                  outline,
                  outlineVariant,
                  0L,
                  surfaceBright,
                  surfaceContainer,
                  surfaceContainerHigh,
                  surfaceContainerHighest,
                  surfaceContainerLow,
                  surfaceContainerLowest,
                  surfaceDim,
                  331350016,
                  0,
              )
            } else {
              // Palette fields are matched to positions by hand. The dark mapping differs from the
              // light one below, so the two lists cannot be shared.
              val palette: t4_2 = b0_2.q(context)
              f0_2.c(
                  palette.x,
                  palette.A,
                  palette.z,
                  palette.w,
                  palette.y,
                  palette.E,
                  palette.H,
                  palette.G,
                  palette.D,
                  palette.L,
                  palette.O,
                  palette.N,
                  palette.K,
                  palette.s,
                  palette.g,
                  palette.s,
                  palette.g,
                  palette.l,
                  palette.i,
                  palette.x,
                  palette.g,
                  palette.o,
                  0L,
                  0L,
                  0L,
                  palette.j,
                  palette.l,
                  palette.u,
                  palette.m,
                  palette.q,
                  palette.p,
                  palette.n,
                  palette.r,
                  palette.t,
                  palette.s,
                  62914560,
                  0,
              )
            }
          } else if (sdkInt >= 34) {
            val primary = colorResources.a(context, android.R.color.system_primary_light)
            val onPrimary = colorResources.a(context, android.R.color.system_on_primary_light)
            val primaryContainer = colorResources.a(context, android.R.color.system_primary_container_light)
            val onPrimaryContainer = colorResources.a(context, android.R.color.system_on_primary_container_light)
            // Mirrors the dark branch: the fifth argument is the dark primary and arguments 21 and
            // 22 are the dark surface pair.
            val primaryDark = colorResources.a(context, android.R.color.system_primary_dark)
            val secondary = colorResources.a(context, android.R.color.system_secondary_light)
            val onSecondary = colorResources.a(context, android.R.color.system_on_secondary_light)
            val secondaryContainer = colorResources.a(context, android.R.color.system_secondary_container_light)
            val onSecondaryContainer = colorResources.a(context, android.R.color.system_on_secondary_container_light)
            val tertiary = colorResources.a(context, android.R.color.system_tertiary_light)
            val onTertiary = colorResources.a(context, android.R.color.system_on_tertiary_light)
            val tertiaryContainer = colorResources.a(context, android.R.color.system_tertiary_container_light)
            val onTertiaryContainer = colorResources.a(context, android.R.color.system_on_tertiary_container_light)
            val background = colorResources.a(context, android.R.color.system_background_light)
            val onBackground = colorResources.a(context, android.R.color.system_on_background_light)
            val surface = colorResources.a(context, android.R.color.system_surface_light)
            val onSurface = colorResources.a(context, android.R.color.system_on_surface_light)
            val surfaceVariant = colorResources.a(context, android.R.color.system_surface_variant_light)
            val onSurfaceVariant = colorResources.a(context, android.R.color.system_on_surface_variant_light)
            val surfaceDark = colorResources.a(context, android.R.color.system_surface_dark)
            val onSurfaceDark = colorResources.a(context, android.R.color.system_on_surface_dark)
            val outline = colorResources.a(context, android.R.color.system_outline_light)
            val outlineVariant = colorResources.a(context, android.R.color.system_outline_variant_light)
            val surfaceBright = colorResources.a(context, android.R.color.system_surface_bright_light)
            val surfaceDim = colorResources.a(context, android.R.color.system_surface_dim_light)
            val surfaceContainer = colorResources.a(context, android.R.color.system_surface_container_light)
            val surfaceContainerHigh = colorResources.a(context, android.R.color.system_surface_container_high_light)
            val surfaceContainerHighest =
                colorResources.a(context, android.R.color.system_surface_container_highest_light)
            val surfaceContainerLow = colorResources.a(context, android.R.color.system_surface_container_low_light)
            val surfaceContainerLowest =
                colorResources.a(context, android.R.color.system_surface_container_lowest_light)
            f0_2.f(
                primary,
                onPrimary,
                primaryContainer,
                onPrimaryContainer,
                primaryDark,
                secondary,
                onSecondary,
                secondaryContainer,
                onSecondaryContainer,
                tertiary,
                onTertiary,
                tertiaryContainer,
                onTertiaryContainer,
                background,
                onBackground,
                surface,
                onSurface,
                surfaceVariant,
                onSurfaceVariant,
                colorResources.a(context, android.R.color.system_primary_light),
                surfaceDark,
                onSurfaceDark,
                0L,
                0L,
                0L,
                outline,
                outlineVariant,
                0L,
                surfaceBright,
                surfaceContainer,
                surfaceContainerHigh,
                surfaceContainerHighest,
                surfaceContainerLow,
                surfaceContainerLowest,
                surfaceDim,
                331350016,
                0,
            )
          } else {
            val palette: t4_2 = b0_2.q(context)
            // Several fields appear twice, for example b and r in arguments 14 to 17, so one
            // palette value fills more than one role.
            f0_2.f(
                palette.y,
                palette.v,
                palette.w,
                palette.B,
                palette.x,
                palette.F,
                palette.C,
                palette.D,
                palette.I,
                palette.M,
                palette.J,
                palette.K,
                palette.P,
                palette.b,
                palette.r,
                palette.b,
                palette.r,
                palette.g,
                palette.l,
                palette.y,
                palette.o,
                palette.d,
                0L,
                0L,
                0L,
                palette.k,
                palette.i,
                palette.u,
                palette.b,
                palette.e,
                palette.f,
                palette.g,
                palette.c,
                palette.a,
                palette.h,
                62914560,
                0,
            )
          }
        } else if (useDarkTheme) {
          // Chosen only below API 31 when useDarkTheme is true.
          DarkColors
        } else {
          LightColors
        }
    composerImpl.endReplaceableGroup()
    // Shifting dirty left by 6 moves content's 0x70 field to 0x1c00, the field of the fourth
    // argument, where content is passed. For example, 0x20 shl 6 = 0x800.
    n0_2.a(colorScheme, null, null, content, composerImpl, (dirty shl 6) and 0x1c00, 6)
  }
  val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
  if (restartScope != null) {
    // The restart reruns with the resolved useDarkTheme and the same defaultMask. If bit 0 of
    // defaultMask is set, the value is still re-derived from the configuration.
    restartScope.updateScope { restartComposer: Composer, _: Int ->
      TrackerTheme(useDarkTheme, content, restartComposer, ChangedFlags.of(changed or 1), defaultMask)
    }
  }
}

public fun TrackerApp(composer: Composer?, changed: Int) {
  val composerImpl = composer!!
  composerImpl.startRestartGroup(340473071)
  if (changed == 0 && composerImpl.skipping) {
    composerImpl.skipToGroupEnd()
  } else {
    val context = composerImpl.consume(LocalContext)
    composerImpl.startReplaceableGroup(-1381022052)
    // A PreferencesManager is built and passed to updateRememberedValue only when rememberedValue()
    // returns Composer.Empty. Otherwise the remembered value is cast and used, so repeated passes
    // share one instance.
    var remembered: Any? = composerImpl.rememberedValue()
    if (remembered === Composer.Empty) {
      remembered = PreferencesManager(context)
      composerImpl.updateRememberedValue(remembered)
    }
    val preferencesManager = remembered as PreferencesManager
    composerImpl.endReplaceableGroup()
    // No navigators are supplied, and copyOf(0) keeps the inputs empty.
    val navigators = arrayOfNulls<Navigator<*>>(0)
    composerImpl.startReplaceableGroup(-312215566)
    val navContext = composerImpl.consume(LocalContext)
    val inputs = navigators.copyOf(0)
    val stateRestorer = c0_2(12, navContext)
    val navController =
        f_2.f0(
            inputs,
            Saver(s3.p_2.h, stateRestorer),
            n1.a_2(12, navContext),
            composerImpl,
            4,
        ) as NavHostController
    composerImpl.endReplaceableGroup()
    // Both values are read before the start route is picked, so a change to either one recomputes
    // the route.
    val serverUrl: State<String> = b0_2.j(preferencesManager.serverUrl, "", null, composerImpl, 2)
    val isLoggedIn: State<Boolean> = b0_2.j(preferencesManager.isLoggedIn, false, null, composerImpl, 2)
    // Start route: "setup" when the server URL is blank, "login" when not logged in, and
    // "main" otherwise.
    b_2.d(
        navController,
        if (serverUrl.value.isBlank()) {
          "setup"
        } else if (!isLoggedIn.value) {
          "login"
        } else {
          "main"
        },
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        { graph: NavGraphBuilder ->
          j0_2.s(
              graph,
              "setup",
              composableLambdaInstance(
                  699553485,
                  true,
                  { _: AnimatedContentScope, _: NavBackStackEntry, entryComposer: Composer?, _: Int ->
                    SetupScreen(
                        preferencesManager,
                        {
                          // Leaving setup pops "setup", inclusive. Login uses the same pattern for
                          // "login" when it moves on to main or back to setup.
                          navController.navigate("login") {
                            popUpTo("setup") { inclusive = true }
                          }
                        },
                        entryComposer,
                        8,
                    )
                  },
              ),
          )
          j0_2.s(
              graph,
              "login",
              composableLambdaInstance(
                  1474899766,
                  true,
                  { _: AnimatedContentScope, _: NavBackStackEntry, entryComposer: Composer?, _: Int ->
                    val loginServerUrl: State<String> = b0_2.j(preferencesManager.serverUrl, "", null, entryComposer, 2)
                    // LoginScreen is emitted only while the URL is not blank; otherwise this
                    // destination draws nothing.
                    if (!loginServerUrl.value.isBlank()) {
                      LoginScreen(
                          loginServerUrl.value,
                          preferencesManager,
                          {
                            navController.navigate("main") {
                              popUpTo("login") { inclusive = true }
                            }
                          },
                          {
                            navController.navigate("setup") {
                              popUpTo("login") { inclusive = true }
                            }
                          },
                          entryComposer,
                          64,
                      )
                    }
                  },
              ),
          )
          j0_2.s(
              graph,
              "main",
              composableLambdaInstance(
                  -1218901483,
                  true,
                  { _: AnimatedContentScope, _: NavBackStackEntry, entryComposer: Composer?, _: Int ->
                    MapScreen(
                        preferencesManager,
                        { navController.navigate("settings") },
                        { navController.navigate("login") },
                        entryComposer,
                        8,
                    )
                  },
              ),
          )
          j0_2.s(
              graph,
              "settings",
              composableLambdaInstance(
                  382264564,
                  true,
                  { _: AnimatedContentScope, _: NavBackStackEntry, entryComposer: Composer?, _: Int ->
                    SettingsScreen(
                        preferencesManager,
                        { navController.popBackStack() },
                        {
                          navController.navigate("setup") {
                            // Pop up to destination id 0, inclusive
                            popUpTo(0) { inclusive = true }
                          }
                        },
                        entryComposer,
                        8,
                    )
                  },
              ),
          )
        },
        composerImpl,
        8,
        508,
    )
  }
  // Same restart pattern as TrackerTheme: the call is repeated with bit 0 of changed set.
  val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
  if (restartScope != null) {
    restartScope.updateScope { restartComposer: Composer, _: Int ->
      TrackerApp(restartComposer, ChangedFlags.of(changed or 1))
    }
  }
}
