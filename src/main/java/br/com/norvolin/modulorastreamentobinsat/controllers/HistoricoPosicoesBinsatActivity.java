/*
 * Screen that shows a vehicle's recorded positions in a horizontal list under a map and marks the
 * tapped record on the map. onCreate reads the tracking data from the intent. configurarLayout
 * then sets up the toolbar and calls configurarMapa, which requests the map asynchronously and
 * fills the list. The activity is both the map callback, storing the map in mGoogleMap, and the
 * list's selection listener, which clears the map, zooms to the chosen point and adds one marker.
 * Each step catches its own exceptions, prints them and skips the rest of that step.
 */
package br.com.norvolin.modulorastreamentobinsat.controllers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.norvolin.genericos.controllers.BaseActivity;
import br.com.norvolin.genericos.util.UtilsMobile;
import br.com.norvolin.modulorastreamentobinsat.R;
import br.com.norvolin.modulorastreamentobinsat.adapter.AdapterPosicoesBinsat;
import br.com.norvolin.modulorastreamentobinsat.adapter.ListenerPosicaoSelecionada;
import br.com.norvolin.modulorastreamentobinsat.databinding.ActivityHistoricoPosicoesBinsatBinding;
import br.com.norvolin.modulorastreamentobinsat.dto.ClasseRastreamentoBinsatDto;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class HistoricoPosicoesBinsatActivity extends BaseActivity implements OnMapReadyCallback, ListenerPosicaoSelecionada {

    private ActivityHistoricoPosicoesBinsatBinding binding;
    private GoogleMap mGoogleMap;
    /**
     * Deserialized from the intent extra "classeRastreamentoBinsatDto"; its report's positions
     * become the list's data.
     */
    private ClasseRastreamentoBinsatDto classeRastreamentoBinsatDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            binding = ActivityHistoricoPosicoesBinsatBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            // The status bar takes the shared primary color, matching the toolbar colored in
            // configurarLayout.
            getWindow().setStatusBarColor(corPrimaria);
            if (getIntent().getExtras() != null) {
                classeRastreamentoBinsatDto = (ClasseRastreamentoBinsatDto) getIntent().getSerializableExtra("classeRastreamentoBinsatDto");
            }
            configurarLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void configurarLayout() {
        try {
            final Toolbar toolbarModal = findViewById(R.id.toolbar_modal);
            final AppCompatTextView textTitleActivityModal = findViewById(R.id.text_title_activity_modal);
            textTitleActivityModal.setText("Rotas");
            setSupportActionBar(toolbarModal);
            final LinearLayoutCompat linearToolbar = findViewById(R.id.linearToolbarModal);
            linearToolbar.setBackgroundColor(corPrimaria);
            toolbarModal.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.icone_minimizar, null));
            // The navigation icon triggers the same handling as the system back button.
            toolbarModal.setNavigationOnClickListener(v -> onBackPressed());
            toolbarModal.setBackgroundColor(corPrimaria);
            configurarMapa();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void configurarMapa() {
        try {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapaRotaBinsat);
            // getMapAsync returns at once and calls onMapReady later, so the list is filled before
            // the map exists; until then mGoogleMap is null.
            mapFragment.getMapAsync(this);
            carregarAdapterPosicoes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            mGoogleMap = googleMap;
            mGoogleMap.setBuildingsEnabled(true);
            mGoogleMap.setIndoorEnabled(true);
            mGoogleMap.setOnMapClickListener(latLng -> {});
            // Returning true consumes the tap, so this code shows the info window itself and the
            // map does not apply its default marker-click camera move.
            mGoogleMap.setOnMarkerClickListener(marker -> {
                marker.showInfoWindow();
                return true;
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void carregarAdapterPosicoes() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Horizontal orientation lays the position cards out in one scrollable row.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            binding.recyclerViewPosicoes.setLayoutManager(layoutManager);
            AdapterPosicoesBinsat adapterPosicoesBinsat = new AdapterPosicoesBinsat(this,
                    classeRastreamentoBinsatDto.getRelatoriosBinsat().getPosicoes(), this);
            binding.recyclerViewPosicoes.setAdapter(adapterPosicoesBinsat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mostrarPosicaoVeiculo(LatLng latLng) {
        try {
            // Clearing first leaves only the newest marker on the map; zoom level 18.0 brings the
            // camera in close on the point.
            mGoogleMap.clear();
            final CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(latLng, 18.0f);
            mGoogleMap.animateCamera(cameraPosition);
            mGoogleMap.moveCamera(cameraPosition);
            mGoogleMap.addMarker(new MarkerOptions().position(latLng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void posicaoSelecionada(LatLng latLng) {
        try {
            // A latitude or longitude of exactly 0 counts as a missing fix and shows a short toast
            // instead of moving the map; e.g. (0, -46.6) is rejected even though only one axis is
            // zero.
            if (latLng.latitude != 0 && latLng.longitude != 0) {
                mostrarPosicaoVeiculo(latLng);
            } else {
                UtilsMobile.mostrarAlertaTemporario(Toast.LENGTH_SHORT, "Não foi possível buscar a posição selecionada.", this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
