/*
 * Declares no members; StringSearchKt extends it and adds only static methods.
 */
package text.search;

public class TextBase
{
}
