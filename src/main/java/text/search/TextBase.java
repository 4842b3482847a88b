package text.search;

import b5.e_2;

/**
 * Adds nothing to its base class.
 */
public class TextBase extends e_2
{
}
