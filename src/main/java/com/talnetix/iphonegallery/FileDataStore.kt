/*
 * Reads a FilterResult from the file at path through the serializer, or returns FilterResult(true)
 * when the file is absent; after close, every read fails its check.
 */
package com.talnetix.iphonegallery

import java.io.FileNotFoundException

class FileDataStore(val fileSystem : DataStoreSerializer,val path : FilePath, val serializer : DatabaseHolder) : DataSource {

    val scopeState= ScopeState2()

    override suspend fun read(): FilterResult {
        return  readFile()
    }

    private suspend fun readFile(): FilterResult{
        check(!scopeState.closed.get()) { "This scope has already been closed." }

        return try {
            fileSystem.source( path).buffer().use { source -> serializer.readFrom(source) }
        }catch (fileNotFound : FileNotFoundException){
            // A FileNotFoundException while the file exists is rethrown rather than defaulted.
            if(fileSystem.exists(path)){
                throw fileNotFound
            }
             // file doesn't exist,
            // return a default FilterResult instance
            FilterResult(true)
        }

    }


    override fun close(){
        scopeState.closed.set(true);
    }
}
