// Stand-in for a shortened build name (shared/OBFUSCATED-NAMES.md): what rememberNavController
// creates, a NavHostController with the Compose and dialog navigators.
@file:Suppress("UNUSED_PARAMETER")

package n1

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

fun newNavController(context: Context) = NavHostController(context).apply {
    navigatorProvider.addNavigator(ComposeNavigator())
    navigatorProvider.addNavigator(DialogNavigator())
}

fun a_2(unused: Int, context: Context): () -> NavHostController = { newNavController(context) }
