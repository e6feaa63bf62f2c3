package com.belmemex.repository.util;

import java.io.Serializable;

/**
 * Eine Schnittstelle zum Generieren von Identifiern
 */
interface IdentifierGenerator
{

    /**
     * Generiert einen neuen Wert
     * 
     * @return Serializable
     */
    public Serializable generate();
}
