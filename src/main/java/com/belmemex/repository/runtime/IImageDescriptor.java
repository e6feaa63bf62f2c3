/*
 * Describes a named image held as raw bytes, linked to its image list and its repository.
 */
package com.belmemex.repository.runtime;

public interface IImageDescriptor
{
    public String                getName();
    public IImageListDescriptor  getImageListDescriptor();
    public byte[]                getImage();
    public IRepositoryDescriptor getRepositoryDescriptor();
}
