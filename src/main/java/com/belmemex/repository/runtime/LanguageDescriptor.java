package com.belmemex.repository.runtime;

/**
 * Sprach Beschreibung, der Name ist ein Locale Code wie "en".
 */
public class LanguageDescriptor extends Descriptor implements ILanguageDescriptor
{
}
