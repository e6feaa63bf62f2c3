/*
 * Groups image descriptors, returning them all as an array or one by name, and links to its
 * repository.
 */
package com.belmemex.repository.runtime;

public interface IImageListDescriptor
{
    public String                getName();
    public IImageDescriptor[]    getImages();
    public IImageDescriptor      getImageDescriptor(String name);
    public IRepositoryDescriptor getRepositoryDescriptor();
}
