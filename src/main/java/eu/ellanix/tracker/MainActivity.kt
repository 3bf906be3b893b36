package eu.ellanix.tracker

import androidx.activity.ComponentActivity

class MainActivity : ComponentActivity()
