// Stand-ins for shortened build names (shared/OBFUSCATED-NAMES.md): kotlin.jvm.functions.
package d5

typealias f_2<A, B, C, R> = Function3<A, B, C, R>
