/*
 * Declares no members; all its behavior comes from BaseRepository.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.dalreria.comm.library.live.BaseRepository;

public class UserlocationRepository extends BaseRepository {
}
