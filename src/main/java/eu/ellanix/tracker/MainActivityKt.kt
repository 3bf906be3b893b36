/*
 * Sets up the app's Material 3 theme and its navigation graph on top of the Compose composer
 * protocol. TrackerTheme decides whether the theme is dark, either from the caller or from the
 * system night mode, and picks a color scheme. On API 31 and up that scheme comes from system
 * colors, and below that it is one of two fixed schemes. It then hands the scheme and content to
 * MaterialTheme. TrackerApp remembers one PreferencesManager and a saveable NavHostController,
 * turns the stored server URL and login flag into a start route, and wires four destinations to
 * navigation callbacks. Both functions open a restart group, may skip, close the group and
 * register a lambda that calls them again with bit 0 of changed set.
 */
@file:OptIn(InternalComposeApi::class)

package eu.ellanix.tracker

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import compiled.ColorResourceHelper
import compiled.ColorSchemes
import compiled.ComposeRuntime
import compiled.Material3
import compiled.NavHost
import compiled.PackedColor
import compiled.TonalPalette
import compiled.composable
import compiled.createNavController
import compiled.dynamicTonalPalette
import compiled.restoreNavController
import compiled.saveNavController

// Fixed color schemes used when dynamic colors are not available (below API 31).
private val LightColors: ColorScheme =
    ColorSchemes.lightColorScheme(
        PackedColor.of(4279592384L),
        PackedColor.White,
        PackedColor.of(4291945727L),
        PackedColor.of(4278197558L),
        0L,
        PackedColor.of(4283719537L),
        PackedColor.White,
        PackedColor.of(4292404216L),
        PackedColor.of(4279311403L),
        PackedColor.of(4285355896L),
        PackedColor.White,
        PackedColor.of(4294367743L),
        PackedColor.of(4280751153L),
        PackedColor.of(4294835455L),
        PackedColor.of(4279901214L),
        PackedColor.of(4294835455L),
        PackedColor.of(4279901214L),
        PackedColor.of(4292862699L),
        PackedColor.of(4282599246L),
        0L,
        0L,
        0L,
        PackedColor.of(4290386458L),
        PackedColor.of(4294957782L),
        PackedColor.of(4282449922L),
        PackedColor.of(4285757311L),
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

/**
 * Counterpart of LightColors, used only below API 31 when useDarkTheme is true. The zero arguments
 * sit in the same positions as in LightColors, and the trailing pair matches LightColors exactly.
 * The dynamic schemes below pass a different trailing pair.
 */
private val DarkColors: ColorScheme =
    ColorSchemes.darkColorScheme(
        PackedColor.of(4288596735L),
        PackedColor.of(4278202968L),
        PackedColor.of(4278208893L),
        PackedColor.of(4291945727L),
        0L,
        PackedColor.of(4290562011L),
        PackedColor.of(4280693057L),
        PackedColor.of(4282140504L),
        PackedColor.of(4292404216L),
        PackedColor.of(4292460004L),
        PackedColor.of(4282198344L),
        PackedColor.of(4283776863L),
        PackedColor.of(4294367743L),
        PackedColor.of(4279901214L),
        PackedColor.of(4293059302L),
        PackedColor.of(4279901214L),
        PackedColor.of(4293059302L),
        PackedColor.of(4282599246L),
        PackedColor.of(4291020751L),
        0L,
        0L,
        0L,
        PackedColor.of(4294948011L),
        PackedColor.of(4287823882L),
        PackedColor.of(4294957782L),
        PackedColor.of(4287467929L),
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

/**
 * Besides darkTheme and content, the function takes the composer, the caller's changed bits and
 * defaultMask. The restart lambda registered at the end calls it again with the same content and
 * defaultMask.
 */
public fun TrackerTheme(
  darkTheme: Boolean,
  content: (Composer, Int) -> Unit,
  composer: Composer?,
  changed: Int,
  defaultMask: Int,
) {
  // Kept mutable because the defaults step may overwrite it with the system night mode. The
  // restart lambda captures the final value, so a restart passes the resolved flag back in rather
  // than the caller's original one.
  var useDarkTheme = darkTheme
  // Throws when composer is null; every later call relies on it.
  val composerImpl = composer!!
  // Every path below, skipped or not, reaches endRestartGroup, which closes this group. Any new
  // early return must keep that pairing.
  composerImpl.startRestartGroup(265807401)
  // Bits 0xe of changed belong to darkTheme and bits 0x70 to content. A zero field means the
  // caller gave no answer, so it is worked out here: 4 if changed() reports a change, else 2.
  // Bit 0 of defaultMask means darkTheme takes its default, so it is not compared.
  var dirty: Int =
      if ((changed and 0xe) == 0) {
        (if ((defaultMask and 1) == 0 && composerImpl.changed(useDarkTheme)) 4 else 2) or changed
      } else {
        // A non-zero field from the caller is taken as it stands, and changed() is not consulted
        // for darkTheme.
        changed
      }
  // Bit 1 of defaultMask marks content as defaulted, so its field is fixed at 0x30 and changed()
  // is never asked.
  if ((defaultMask and 2) != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x70) == 0) {
    // Content's field lives in bits 4 to 6. 32 marks content as changed and 16 as unchanged, so an
    // unchanged lambda with changed = 0 adds 0x10 to dirty.
    dirty = dirty or (if (composerImpl.changed(content)) 32 else 16)
  }
  // 0x5b picks bit 0 plus the low two bits of each parameter field. 18 is 2 (darkTheme) plus 16
  // (content), so this branch needs both fields to read "no change" and skipping to hold. For
  // example, dirty 0x12 & 0x5b = 0x12 = 18.
  if ((dirty and 0x5b) == 18 && composerImpl.skipping) {
    // The previous output of this group is reused. No scheme is built and MaterialTheme is not
    // called, but the restart lambda below is still registered.
    composerImpl.skipToGroupEnd()
  } else {
    // Default parameter values are resolved between startDefaults and endDefaults. Only darkTheme
    // has a computed default here.
    composerImpl.startDefaults()
    // With bit 0 of changed set and defaultsInvalid false, the default is not read again.
    // darkTheme keeps the value passed in, and only its dirty bits are cleared.
    if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
      // This is the restart path, which the lambda at the end reaches by passing changed or 1. The
      // stored defaults group is skipped, so the configuration is not read again and useDarkTheme
      // keeps the value captured last time.
      composerImpl.skipToGroupEnd()
      if ((defaultMask and 1) != 0) {
        dirty = dirty and 0xe.inv()
      }
    } else if ((defaultMask and 1) != 0) {
      // Follow the system night mode by default
      useDarkTheme = (composerImpl.consume(LocalConfiguration).uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
          Configuration.UI_MODE_NIGHT_YES
      // Here too the darkTheme field is zeroed. After this block that field reads 0 whether the
      // flag was passed in, kept or taken from uiMode. For example, a uiMode with UI_MODE_NIGHT_NO
      // in its night bits yields false.
      dirty = dirty and 0xe.inv()
    }
    // Closes the defaults bracket opened by startDefaults. Both branches above fall through to it.
    composerImpl.endDefaults()
    // Paired with endReplaceableGroup() after the scheme is chosen; the two must stay balanced whatever branch
    // runs.
    composerImpl.startReplaceableGroup(515268364)
    // Read once, so the S and UPSIDE_DOWN_CAKE checks below compare the same value.
    val sdkInt = Build.VERSION.SDK_INT
    // Four dynamic cases and two fixed ones. API 34 or higher reads role resources, API 31 to 33
    // uses the tonal palette, and anything lower uses the fixed schemes. For example, dark mode on
    // API 33 takes the palette branch, and on API 30 it yields DarkColors. Nothing here is
    // remembered, so every pass that is not skipped reads the colors again.
    val colorScheme: ColorScheme =
        if (sdkInt >= Build.VERSION_CODES.S) {
          // Dynamic colors taken from the system
          val context = composerImpl.consume(LocalContext)
          // LocalContext is consumed only on this API 31+ path, and the fixed schemes need no
          // context.
          if (useDarkTheme) {
            // The android.R.color.system_* role resources used here exist only from API 34; API 31
            // to 33 go through the palette from dynamicTonalPalette instead.
            if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
              // Each role is read from its own system resource through
              // ColorResourceHelper.getColor, in the order the scheme arguments expect.
              val primary = ColorResourceHelper.getColor(context, android.R.color.system_primary_dark)
              val onPrimary = ColorResourceHelper.getColor(context, android.R.color.system_on_primary_dark)
              val primaryContainer =
                  ColorResourceHelper.getColor(context, android.R.color.system_primary_container_dark)
              val onPrimaryContainer =
                  ColorResourceHelper.getColor(context, android.R.color.system_on_primary_container_dark)
              // The light primary is read into the dark scheme and passed as its fifth argument.
              // The light branch does the reverse with system_primary_dark.
              val primaryLight = ColorResourceHelper.getColor(context, android.R.color.system_primary_light)
              val secondary = ColorResourceHelper.getColor(context, android.R.color.system_secondary_dark)
              val onSecondary = ColorResourceHelper.getColor(context, android.R.color.system_on_secondary_dark)
              val secondaryContainer =
                  ColorResourceHelper.getColor(context, android.R.color.system_secondary_container_dark)
              val onSecondaryContainer =
                  ColorResourceHelper.getColor(context, android.R.color.system_on_secondary_container_dark)
              val tertiary = ColorResourceHelper.getColor(context, android.R.color.system_tertiary_dark)
              val onTertiary = ColorResourceHelper.getColor(context, android.R.color.system_on_tertiary_dark)
              val tertiaryContainer =
                  ColorResourceHelper.getColor(context, android.R.color.system_tertiary_container_dark)
              val onTertiaryContainer =
                  ColorResourceHelper.getColor(context, android.R.color.system_on_tertiary_container_dark)
              val background = ColorResourceHelper.getColor(context, android.R.color.system_background_dark)
              val onBackground =
                  ColorResourceHelper.getColor(context, android.R.color.system_on_background_dark)
              val surface = ColorResourceHelper.getColor(context, android.R.color.system_surface_dark)
              val onSurface = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_dark)
              val surfaceVariant =
                  ColorResourceHelper.getColor(context, android.R.color.system_surface_variant_dark)
              val onSurfaceVariant =
                  ColorResourceHelper.getColor(context, android.R.color.system_on_surface_variant_dark)
              // The light surface pair fills arguments 21 and 22 of the dark scheme. The light
              // branch puts the dark surface pair in the same slots.
              val surfaceLight = ColorResourceHelper.getColor(context, android.R.color.system_surface_light)
              val onSurfaceLight =
                  ColorResourceHelper.getColor(context, android.R.color.system_on_surface_light)
              val outline = ColorResourceHelper.getColor(context, android.R.color.system_outline_dark)
              val outlineVariant =
                  ColorResourceHelper.getColor(context, android.R.color.system_outline_variant_dark)
              val surfaceBright =
                  ColorResourceHelper.getColor(context, android.R.color.system_surface_bright_dark)
              val surfaceDim = ColorResourceHelper.getColor(context, android.R.color.system_surface_dim_dark)
              val surfaceContainer =
                  ColorResourceHelper.getColor(context, android.R.color.system_surface_container_dark)
              val surfaceContainerHigh =
                  ColorResourceHelper.getColor(context, android.R.color.system_surface_container_high_dark)
              val surfaceContainerHighest =
                  ColorResourceHelper.getColor(context, android.R.color.system_surface_container_highest_dark)
              val surfaceContainerLow =
                  ColorResourceHelper.getColor(context, android.R.color.system_surface_container_low_dark)
              val surfaceContainerLowest =
                  ColorResourceHelper.getColor(context, android.R.color.system_surface_container_lowest_dark)
              // system_primary_dark is read a second time for argument 20, so that position
              // carries the same color as the first argument. Arguments 23 to 25 and 28 are passed
              // as 0L.
              ColorSchemes.darkColorScheme(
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
                  ColorResourceHelper.getColor(context, android.R.color.system_primary_dark),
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
              // The palette is fetched fresh on every pass that reaches this branch and is not
              // cached across recompositions.
              val palette: TonalPalette = dynamicTonalPalette(context)
              // Dark roles take the high tones for accents and the low tones for their "on"
              // colors, for example primary80 with primary20. neutralVariant6 fills both the
              // background and the surface slots.
              ColorSchemes.darkColorScheme(
                  palette.primary80,
                  palette.primary20,
                  palette.primary30,
                  palette.primary90,
                  palette.primary40,
                  palette.secondary80,
                  palette.secondary20,
                  palette.secondary30,
                  palette.secondary90,
                  palette.tertiary80,
                  palette.tertiary20,
                  palette.tertiary30,
                  palette.tertiary90,
                  palette.neutralVariant6,
                  palette.neutralVariant90,
                  palette.neutralVariant6,
                  palette.neutralVariant90,
                  palette.neutralVariant30,
                  palette.neutralVariant80,
                  palette.primary80,
                  palette.neutralVariant90,
                  palette.neutralVariant20,
                  0L,
                  0L,
                  0L,
                  palette.neutralVariant60,
                  palette.neutralVariant30,
                  palette.neutralVariant0,
                  palette.neutralVariant24,
                  palette.neutralVariant12,
                  palette.neutralVariant17,
                  palette.neutralVariant22,
                  palette.neutralVariant10,
                  palette.neutralVariant4,
                  palette.neutralVariant6,
                  62914560,
                  0,
              )
            }
          } else if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Mirrors the dark API 34 branch with the _light resources. The swapped-theme values,
            // primaryDark and the dark surface pair, go into the same argument slots.
            val primary = ColorResourceHelper.getColor(context, android.R.color.system_primary_light)
            val onPrimary = ColorResourceHelper.getColor(context, android.R.color.system_on_primary_light)
            val primaryContainer =
                ColorResourceHelper.getColor(context, android.R.color.system_primary_container_light)
            val onPrimaryContainer =
                ColorResourceHelper.getColor(context, android.R.color.system_on_primary_container_light)
            val primaryDark = ColorResourceHelper.getColor(context, android.R.color.system_primary_dark)
            val secondary = ColorResourceHelper.getColor(context, android.R.color.system_secondary_light)
            val onSecondary = ColorResourceHelper.getColor(context, android.R.color.system_on_secondary_light)
            val secondaryContainer =
                ColorResourceHelper.getColor(context, android.R.color.system_secondary_container_light)
            val onSecondaryContainer =
                ColorResourceHelper.getColor(context, android.R.color.system_on_secondary_container_light)
            val tertiary = ColorResourceHelper.getColor(context, android.R.color.system_tertiary_light)
            val onTertiary = ColorResourceHelper.getColor(context, android.R.color.system_on_tertiary_light)
            val tertiaryContainer =
                ColorResourceHelper.getColor(context, android.R.color.system_tertiary_container_light)
            val onTertiaryContainer =
                ColorResourceHelper.getColor(context, android.R.color.system_on_tertiary_container_light)
            val background = ColorResourceHelper.getColor(context, android.R.color.system_background_light)
            val onBackground = ColorResourceHelper.getColor(context, android.R.color.system_on_background_light)
            val surface = ColorResourceHelper.getColor(context, android.R.color.system_surface_light)
            val onSurface = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_light)
            val surfaceVariant =
                ColorResourceHelper.getColor(context, android.R.color.system_surface_variant_light)
            val onSurfaceVariant =
                ColorResourceHelper.getColor(context, android.R.color.system_on_surface_variant_light)
            // These dark surface values feed arguments 21 and 22 of the light scheme.
            val surfaceDark = ColorResourceHelper.getColor(context, android.R.color.system_surface_dark)
            val onSurfaceDark = ColorResourceHelper.getColor(context, android.R.color.system_on_surface_dark)
            val outline = ColorResourceHelper.getColor(context, android.R.color.system_outline_light)
            val outlineVariant =
                ColorResourceHelper.getColor(context, android.R.color.system_outline_variant_light)
            val surfaceBright =
                ColorResourceHelper.getColor(context, android.R.color.system_surface_bright_light)
            val surfaceDim = ColorResourceHelper.getColor(context, android.R.color.system_surface_dim_light)
            val surfaceContainer =
                ColorResourceHelper.getColor(context, android.R.color.system_surface_container_light)
            val surfaceContainerHigh =
                ColorResourceHelper.getColor(context, android.R.color.system_surface_container_high_light)
            val surfaceContainerHighest =
                ColorResourceHelper.getColor(context, android.R.color.system_surface_container_highest_light)
            val surfaceContainerLow =
                ColorResourceHelper.getColor(context, android.R.color.system_surface_container_low_light)
            val surfaceContainerLowest =
                ColorResourceHelper.getColor(context, android.R.color.system_surface_container_lowest_light)
            // Argument 20 again re-reads the first role's resource, here system_primary_light. The
            // zero slots match the dark API 34 call.
            ColorSchemes.lightColorScheme(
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
                ColorResourceHelper.getColor(context, android.R.color.system_primary_light),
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
            // Light tones are the inverse of the dark palette branch: primary40 with primary100
            // instead of primary80 with primary20. The trailing pair 62914560 and 0 is the same as
            // in the dark palette call.
            val palette: TonalPalette = dynamicTonalPalette(context)
            // Several tones appear twice, for example neutralVariant98 and neutralVariant10 in
            // arguments 14 to 17, so one palette value fills more than one role.
            ColorSchemes.lightColorScheme(
                palette.primary40,
                palette.primary100,
                palette.primary90,
                palette.primary10,
                palette.primary80,
                palette.secondary40,
                palette.secondary100,
                palette.secondary90,
                palette.secondary10,
                palette.tertiary40,
                palette.tertiary100,
                palette.tertiary90,
                palette.tertiary10,
                palette.neutralVariant98,
                palette.neutralVariant10,
                palette.neutralVariant98,
                palette.neutralVariant10,
                palette.neutralVariant90,
                palette.neutralVariant30,
                palette.primary40,
                palette.neutralVariant20,
                palette.neutralVariant95,
                0L,
                0L,
                0L,
                palette.neutralVariant50,
                palette.neutralVariant80,
                palette.neutralVariant0,
                palette.neutralVariant98,
                palette.neutralVariant94,
                palette.neutralVariant92,
                palette.neutralVariant90,
                palette.neutralVariant96,
                palette.neutralVariant100,
                palette.neutralVariant87,
                62914560,
                0,
            )
          }
        } else if (useDarkTheme) {
          // Chosen only below API 31, where no context is read and nothing is computed per pass.
          DarkColors
        } else {
          LightColors
        }
    // Closes the replaceable group opened before sdkInt. Every branch of the when-style chain
    // above reaches it.
    composerImpl.endReplaceableGroup()
    // Shifting dirty left by 6 and masking with 0x1c00 moves content's field from bits 4 to 6 into
    // bits 10 to 12. For example, dirty 0x20 becomes 0x800. The mask 6 sets bits 1 and 2, matching
    // the two nulls passed in positions 1 and 2.
    Material3.MaterialTheme(colorScheme, null, null, content, composerImpl, (dirty shl 6) and 0x1c00, 6)
  }
  // Null here means there is no scope to restart, and then no restart lambda is stored.
  val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
  if (restartScope != null) {
    // The lambda is re-run on invalidation. Because of changed or 1, the restarted call takes the
    // restart path inside startDefaults and reuses the captured useDarkTheme.
    restartScope.updateScope { restartComposer: Composer, _: Int ->
      TrackerTheme(useDarkTheme, content, restartComposer, ComposeRuntime.updateChangedFlags(changed or 1), defaultMask)
    }
  }
}

/**
 * This function has no parameters of its own besides composer and changed. Its only inputs come
 * from composition locals and the flows of the remembered PreferencesManager.
 */
public fun TrackerApp(composer: Composer?, changed: Int) {
  // The non-null assertion throws if no composer is given, before any group is opened.
  val composerImpl = composer!!
  composerImpl.startRestartGroup(340473071)
  // With no parameters, skipping needs only changed == 0. A restart call passes bit 0 set, so it
  // always re-runs the body.
  if (changed == 0 && composerImpl.skipping) {
    composerImpl.skipToGroupEnd()
  } else {
    // Used only to build PreferencesManager on the first pass. Later passes still consume it but
    // ignore it, because the remembered instance is reused.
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
    // No navigators are given. The zero-length array is copied and passed to rememberSaveable as
    // its inputs.
    val navigators = arrayOfNulls<Navigator<*>>(0)
    composerImpl.startReplaceableGroup(-312215566)
    val navContext = composerImpl.consume(LocalContext)
    val inputs = navigators.copyOf(0)
    // The restorer and createNavController both receive 12 and the nav context. The restorer is
    // paired with saveNavController in the Saver, and createNavController's result is passed to
    // rememberSaveable alongside it.
    val stateRestorer = restoreNavController(12, navContext)
    // The cast to NavHostController throws ClassCastException if rememberSaveable returns any
    // other type.
    val navController =
        ComposeRuntime.rememberSaveable(
            inputs,
            Saver(saveNavController, stateRestorer),
            createNavController(12, navContext),
            composerImpl,
            4,
        ) as NavHostController
    composerImpl.endReplaceableGroup()
    // "" is passed as the starting value. Because isBlank ignores whitespace, a stored URL of only
    // spaces still sends the start route to setup.
    val serverUrl: State<String> = ComposeRuntime.collectAsState(preferencesManager.serverUrl, "", null, composerImpl, 2)
    // false is passed as the starting value. The start route reads this flag only when the URL is
    // not blank, so a blank URL routes to setup even while logged in.
    val isLoggedIn: State<Boolean> = ComposeRuntime.collectAsState(preferencesManager.isLoggedIn, false, null, composerImpl, 2)
    // Start route: "setup" when the server URL is blank, "login" when not logged in, and
    // "main" otherwise.
    NavHost(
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
          composable(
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
                            // Because of inclusive = true, setup itself leaves the back stack, so
                            // Back from login does not return to setup.
                            popUpTo("setup") { inclusive = true }
                          }
                        },
                        entryComposer,
                        8,
                    )
                  },
              ),
          )
          // The login destination collects serverUrl again in its own entry composer, separately
          // from the top-level state that picks the start route.
          composable(
              graph,
              "login",
              composableLambdaInstance(
                  1474899766,
                  true,
                  { _: AnimatedContentScope, _: NavBackStackEntry, entryComposer: Composer?, _: Int ->
                    val loginServerUrl: State<String> = ComposeRuntime.collectAsState(preferencesManager.serverUrl, "", null, entryComposer, 2)
                    // LoginScreen is emitted only while the URL is not blank; otherwise this
                    // destination draws nothing.
                    if (!loginServerUrl.value.isBlank()) {
                      // The first callback moves on to main and the second returns to setup. Both
                      // remove login from the back stack, as the comment above describes.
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
          // Neither callback pops main, so main stays on the back stack under settings or login,
          // and Back from either returns to it.
          composable(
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
          // In the graph shown, settings is opened only from main's callback. popBackStack
          // therefore normally lands on main.
          composable(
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
                          // Unlike the other moves, this one pops to destination id 0 rather than
                          // to a named route before showing setup.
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
  // Same restart pattern as TrackerTheme. A restart calls TrackerApp with bit 0 of changed set, so
  // it does not skip.
  val restartScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
  if (restartScope != null) {
    restartScope.updateScope { restartComposer: Composer, _: Int ->
      TrackerApp(restartComposer, ComposeRuntime.updateChangedFlags(changed or 1))
    }
  }
}
